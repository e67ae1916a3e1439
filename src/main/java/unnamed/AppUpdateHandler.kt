package unnamed

import android.app.Activity
import androidx.fragment.app.FragmentManager
import app.contract.DialogController
import app.core.UpdatePromptHelper
import com.google.android.play.core.appupdate.AppUpdateManager

/**
 * The update prompt as a DialogController: showing it runs UpdatePromptHelper's check, which shows
 * the update dialog or starts the Play in-app update. A dialog that may not be cancelled is the
 * forced update of the splash screen.
 */
class AppUpdateHandler(
    private val updatePromptHelper: UpdatePromptHelper,
    private val appUpdateManager: AppUpdateManager
) : DialogController {

    private var showing = false
    private var cancelable = true

    override fun showDialog(host: Activity, fragmentManager: FragmentManager, cancelable: Boolean) {
        this.cancelable = cancelable
        showing = true
        updatePromptHelper.checkForUpdate(host, fragmentManager, !cancelable, appUpdateManager, null)
    }

    override fun dismiss() {
        showing = false
        updatePromptHelper.setUpdateInProgress(false)
    }

    override fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    override fun isShowing(): Boolean = showing

    override fun runWhenReady(block: () -> Unit) {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { block() }
    }
}
