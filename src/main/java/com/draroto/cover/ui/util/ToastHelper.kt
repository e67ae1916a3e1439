/*
 * Wraps Toast.makeText with LENGTH_SHORT; the top-level showToast does the same call.
 */
package com.draroto.cover.ui.util

import android.content.Context
import android.widget.Toast

/**
 * Shows a short toast.
 */
object ToastHelper {
    fun show(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

fun showToast(context: Context, message: String) = ToastHelper.show(context, message)
