package app.cover.device

import android.content.Context
import app.delegate.AppState
import com.fingerprintjs.android.fingerprint.Configuration as AnalyticsConfig
import com.fingerprintjs.android.fingerprint.DeviceIdResult as AnalyticsEvent
import com.fingerprintjs.android.fingerprint.FingerprinterFactory as AnalyticsProvider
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
    private val appSdk = AnalyticsProvider.getInstance(
        context,
        AnalyticsConfig(3)
    )

    /**
     * subscribes to tracker events and passes each event's value to [AppState]
     */
    fun registerReporter() {
        appSdk.getDeviceId(SubscriptionCallback)
    }

    /**
     * A single shared instance handles all events. Each event overwrites AppState.pageSubtitle, so
     * the most recent event name wins.
     */
    private object SubscriptionCallback : (AnalyticsEvent) -> Unit {
        override fun invoke(event: AnalyticsEvent) {
            AppState.pageSubtitle = event.deviceId
        }
    }

}
