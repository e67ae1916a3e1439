package com.draroto.cover.ui.util

import android.content.res.Resources
import android.widget.TextView

import p.z.a.a.i

fun TextView.setDrawableStart(resId: Int, theme: Resources.Theme) {
    // Passing null for the other three slots clears any drawables already set there.
    this.setCompoundDrawablesWithIntrinsicBounds(i.b(resources, resId, theme), null, null, null)
}
