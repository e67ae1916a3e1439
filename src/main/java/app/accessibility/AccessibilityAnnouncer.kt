/*
 * Speaks a short text through the platform accessibility service by sending one announcement
 * event, and does nothing when accessibility is turned off.
 */
package app.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

class AccessibilityAnnouncer(private val context: Context) {

    fun announce(title: String) {

        val am: AccessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE)
                as AccessibilityManager

        // Returning here means no event is built or sent while no accessibility service is
        // enabled.
        if (!am.isEnabled) {
            return
        }

        val e: AccessibilityEvent = AccessibilityEvent.obtain().apply {
            eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
            className = AccessibilityAnnouncer::class.java.name
            packageName = context.packageName
            text.add(title)
        }

        am.sendAccessibilityEvent(e)
    }
}
