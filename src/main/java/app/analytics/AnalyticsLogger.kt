package app.analytics

import app.contract.AnalyticsTracker
import com.onesignal.m2

class AnalyticsLogger(
    private val logging: AnalyticsTracker
) {
    fun logKey(key: String) {
        logging.setUserProperty(key, null)
    }

    fun logKeyValue(key: String, value: String) {
        logging.setUserProperty(key, value)
        m2.x1(key, value)
    }
}
