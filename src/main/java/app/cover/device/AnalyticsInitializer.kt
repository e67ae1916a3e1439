package app.cover.device

import android.content.Context
import app.delegate.AppState
import app.liveanalytics.AnalyticsConfig
import app.liveanalytics.AnalyticsEvent
import app.liveanalytics.AnalyticsProvider
import com.draroto.core.data.helpers.SharedPreferenceHelper

/**
 * [AnalyticsInitializer] class is responsible to initialize and request
 * events tracker functions
 *
 */
class AnalyticsInitializer(
    private val context: Context,
    sharedPreferenceHelper: SharedPreferenceHelper
) {

    /**
     * This is created as soon as the initializer is constructed, before registerReporter is
     * called.
     */
    private val appSdk = AnalyticsProvider.create(
        context,
        AnalyticsConfig(3)
    )

    /**
     * subscribes to tracker events and passes each event's value to [AppState]
     */
    fun registerReporter() {
        appSdk.subscribe(SubscriptionCallback)
    }

    /**
     * A single shared instance handles all events. Each event overwrites AppState.pageSubtitle, so
     * the most recent event name wins.
     */
    private object SubscriptionCallback : (AnalyticsEvent) -> Unit {
        override fun invoke(event: AnalyticsEvent) {
            AppState.pageSubtitle = event.getName()
        }
    }

}
