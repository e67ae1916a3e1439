/*
 * Sets user properties on the analytics tracker: logKey passes a null value, and logKeyValue also
 * sends the pair as a OneSignal tag.
 */
package app.analytics

import app.contract.AnalyticsTracker
import com.onesignal.OneSignal

class AnalyticsLogger(
    private val logging: AnalyticsTracker
) {
    fun logKey(key: String) {
        logging.setUserProperty(key, null)
    }

    fun logKeyValue(key: String, value: String) {
        logging.setUserProperty(key, value)
        OneSignal.sendTag(key, value)
    }
}
