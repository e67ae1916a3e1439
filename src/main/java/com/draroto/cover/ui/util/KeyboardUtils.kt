package com.draroto.cover.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Hides the soft keyboard for the screens' input fields.
 */
object KeyboardUtils {

    fun hideKeyboard(view: View?, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    fun hide(view: View?, context: Context) = hideKeyboard(view, context)

    /**
     * A touch on the view (or any view under it that is not a text field) hides the keyboard.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun attachTo(view: View, context: Context) {
        if (view !is EditText) {
            view.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) hideKeyboard(v, context)
                false
            }
        }
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) attachTo(view.getChildAt(i), context)
        }
    }
}

fun View.hideKeyboard(context: Context) = KeyboardUtils.hideKeyboard(this, context)
