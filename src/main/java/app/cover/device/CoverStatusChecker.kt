package app.cover.device

import android.app.ActivityManager
import android.content.Context
import com.draroto.cover.android.service.LycaCoverService

/**
 * Compares what the user chose for the cover with what is running: first, the user turned the
 * cover on ("should_show_cover" in APP_PREF); second, the cover service is running; third, the
 * reason when the two differ ("" when they agree).
 */
class CoverStatusChecker {

    fun checkCoverStatus(context: Context): Triple<Boolean, Boolean, String> {
        val shouldRun = context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE)
            .getBoolean("should_show_cover", false)
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        val running = manager.getRunningServices(Int.MAX_VALUE)
            .any { it.service.className == LycaCoverService::class.java.name }
        val reason = when {
            shouldRun && !running -> "service_not_running"
            !shouldRun && running -> "service_running_while_off"
            else -> ""
        }
        return Triple(shouldRun, running, reason)
    }
}
