package app.cover.device

import android.content.Context
import android.widget.Toast
import app.analytics.events.EventTracker
import com.draroto.unefon.R

/** The app's connection toasts; each shown toast is also logged as an error event. */
class ToastNotifier(
    private val context: Context,
    private val logger: EventTracker
) {

    /** [logEvent] false shows the toast without logging it. */
    fun showOfflineToast(logEvent: Boolean = true) {
        show(R.string.generic_offline_no_internet)
        if (logEvent) logger.logError("offline_toast", context.getString(R.string.generic_offline_no_internet))
    }

    fun showServerDownToast() {
        show(R.string.error_server_down)
        logger.logError("server_down_toast", context.getString(R.string.error_server_down))
    }

    private fun show(message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
