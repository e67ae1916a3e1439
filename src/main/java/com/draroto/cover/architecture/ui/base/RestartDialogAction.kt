/*
 * Confirm callback for the restart dialog; when invoked it hands the dialog's context, if it has
 * one, to observerHub.attachContext.
 */
package com.draroto.cover.architecture.ui.base

import com.draroto.cover.ui.util.BasicDialog

internal class RestartDialogAction(
    private val dialog: BasicDialog,
    private val fragment: BaseFragment,
    private val errorMessage: String,
) : () -> Unit {
    override fun invoke() = onRestartConfirmed()

    private fun onRestartConfirmed() {
        dialog.context?.let(fragment.observerHub::attachContext)
    }
}
