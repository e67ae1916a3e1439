/*
 * Shows a text message as a long-duration Snackbar attached to the given view.
 */
package com.draroto.cover.ui.util

import android.view.View

import com.google.android.material.snackbar.Snackbar

object SnackbarHelper {

    fun showMessage(view: View, message: String) {
        val snackBar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        snackBar.show()
    }

}
