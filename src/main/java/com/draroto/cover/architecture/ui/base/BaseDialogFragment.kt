/*
 * Gives dialog fragments one helper that turns an error code into an offline toast, a server-down
 * toast or a log entry.
 */
package com.draroto.cover.architecture.ui.base

import androidx.fragment.app.DialogFragment
import app.core.DrarotoLogger as Logger
import app.cover.device.ToastNotifier

abstract class BaseDialogFragment : DialogFragment() {

    protected fun showErrorMessage(errorCode: Int, errorUtil: ToastNotifier) =
        when (errorCode) {
            0 -> errorUtil.showOfflineToast(false)
            // Codes 13 and 17 share the server-down toast; any other nonzero code, such as 5, is
            // only logged.
            13, 17 -> errorUtil.showServerDownToast()
            else -> Logger.error("DialogFragmentMessage Helper: error code $errorCode")
        }
}
