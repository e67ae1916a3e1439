/*
 * Implements AnalyticsTracker on top of Firebase Analytics and Crashlytics. The event and
 * user-property calls look up FirebaseAnalytics for the constructor's application on each call
 * instead of caching it. initSdk and startSession use the application passed to them instead.
 */
package unnamed

import android.app.Application
import android.os.Bundle
import app.cover.device.PlayServicesChecker
import app.contract.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsWrapper(private val application: Application) : AnalyticsTracker {

    override fun logEvent(key: String, bundle: Bundle) {
        FirebaseAnalytics.getInstance(application).logEvent(key, bundle)
    }

    override fun initSdk(application: Application) {
        // The returned instance is discarded, so this call only makes sure Firebase Analytics gets
        // created.
        FirebaseAnalytics.getInstance(application)
    }

    override fun setUserProperty(key: String, value: String?) {
        FirebaseAnalytics.getInstance(application).setUserProperty(key, value)
    }

    override fun isEnabled(): Boolean {
        // Play Services availability is checked again on every call, with nothing cached.
        return PlayServicesChecker(application).isPlayServicesAvailable
    }

    override fun startSession(application: Application) {
        com.google.firebase.FirebaseApp.initializeApp(application)
    }

    override fun endSession() {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }
}
