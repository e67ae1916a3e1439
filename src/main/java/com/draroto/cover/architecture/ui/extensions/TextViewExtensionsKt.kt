/*
 * Adds display helpers to TextViews for animated point counts, inline images, ellipsis checks and
 * color resources. Each one works on the view's current text, layout or context.
 */
package com.draroto.cover.architecture.ui.extensions

import android.animation.ValueAnimator
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.draroto.cover.ui.util.CenteredImageSpan
import com.draroto.unefon.R
import com.google.android.material.textview.MaterialTextView
import java.text.NumberFormat
import java.util.Locale

fun MaterialTextView.animate(startValue: Int, endValue: Int, context: Context) {
    val animator = ValueAnimator.ofInt(startValue, endValue)
    animator.duration = 500
    // Over 500 ms, each frame writes the current value with the default locale's grouping, e.g.
    // 1234 shows as "1,234" under an English locale.
    animator.addUpdateListener { animation ->
        this.text =
            NumberFormat.getInstance(Locale.getDefault()).format(animation.animatedValue) ?: context.getString(
                R.string.points_placeholder)
    }
    animator.start()
}

fun TextView.addImage(
    atText: String,
    @DrawableRes imgSrc: Int,
    width: Int,
    height: Int
) {
    // Copying the current text keeps its existing spans. The method returns unchanged if the
    // drawable cannot be loaded or atText is absent, and only the first occurrence of atText is
    // replaced.
    val ssb = SpannableStringBuilder(text)

    val drawable = AppCompatResources.getDrawable(context, imgSrc) ?: return
    drawable.apply {
        mutate()
        setBounds(0, 0, width, height)
    }

    val start = text.indexOf(atText)
    if (start < 0) return
    ssb.setSpan(
        CenteredImageSpan(drawable),
        start,
        start + atText.length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )

    setText(ssb, TextView.BufferType.SPANNABLE)
}

fun TextView.isEllipsed(): Boolean {
    // layout is null until the view has been laid out, so call this after layout; only the last
    // line is checked.
    val lineCount = layout.lineCount
    return layout.getEllipsisCount(lineCount - 1) > 0
}

fun TextView.setTextColorTransaction(@ColorRes res: Int) = setTextColor(ContextCompat.getColor(context, res))
