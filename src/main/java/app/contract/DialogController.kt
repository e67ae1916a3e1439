/*
 * Declares control of a dialog shown over an Activity through a FragmentManager, with cancel
 * control, a showing check and a ready-callback hook.
 */
package app.contract

import android.app.Activity
import androidx.fragment.app.FragmentManager

/**
 * Contract for showing and dismissing a dialog.
 */
interface DialogController {

    fun showDialog(host: Activity, fragmentManager: FragmentManager, cancelable: Boolean)

    fun dismiss()

    fun setCancelable(cancelable: Boolean)

    fun isShowing(): Boolean

    fun runWhenReady(block: () -> Unit)

    companion object Singleton
}
