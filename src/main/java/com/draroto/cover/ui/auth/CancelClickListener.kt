/*
 * Stateless dialog click handler that cancels the dialog when its positive or negative button is
 * pressed and ignores any other button.
 */
package com.draroto.cover.ui.auth

import android.content.DialogInterface

internal object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, button: Int) {
        when (button) {
            DialogInterface.BUTTON_NEGATIVE -> {
                dialogInterface?.cancel()
            }

            DialogInterface.BUTTON_POSITIVE -> {
                dialogInterface?.cancel()
            }
        }
    }
}
