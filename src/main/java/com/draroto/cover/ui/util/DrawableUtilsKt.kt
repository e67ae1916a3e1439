/*
 * Inflates a vector drawable with the given theme and sets it as the TextView's left compound
 * drawable at intrinsic size, clearing the top, right and bottom ones.
 */
package com.draroto.cover.ui.util

import android.content.res.Resources
import android.widget.TextView

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

fun TextView.setDrawableStart(resId: Int, theme: Resources.Theme) {
    this.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(resources, resId, theme), null, null, null)
}
