package com.draroto.cover.architecture.ui.extensions

import android.animation.ValueAnimator
import android.content.Context
import com.draroto.unefon.R
import com.google.android.material.textview.MaterialTextView
import java.text.NumberFormat
import java.util.Locale

/**
 * Counts from startValue to endValue over 500 ms and formats each frame with the device locale's
 * grouping, e.g. 12345 shows as "12,345" in English.
 */
fun MaterialTextView.animate(startValue: Int, endValue: Int, context: Context) {
    val animator = ValueAnimator.ofInt(startValue, endValue)
    animator.duration = 500
    animator.addUpdateListener { animation ->
        this.text =
            NumberFormat.getInstance(Locale.getDefault()).format(animation.animatedValue) ?: context.getString(
                R.string.points_placeholder)
    }
    animator.start()
}
