/*
 * Draws an image inside text so it sits vertically centred on the line instead of on the baseline.
 * It also enlarges the line's font metrics when the image is taller than the text.
 */
package com.draroto.cover.ui.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.save()
        val fm = paint.fontMetricsInt
        // This is the line midpoint measured from the baseline. With y = 100, ascent = -20 and
        // descent = 6 it gives 100 + 6 - 13 = 93, and a 30 px drawable then starts at 93 - 15 =
        // 78.
        val transY = y + fm.descent - (fm.descent - fm.ascent) / 2
        val translationY = transY - (drawable.bounds.bottom - drawable.bounds.top) / 2
        canvas.translate(x, translationY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val my_drawable = drawable
        val rect = my_drawable.bounds
        if (fm != null) {
            val font_metrics = paint.fontMetricsInt
            val yAxis = font_metrics.ascent + (font_metrics.descent - font_metrics.ascent) / 2
            val top = yAxis - (rect.bottom - rect.top) / 2
            // Writing the centred top and bottom into fm makes the layout reserve room for a
            // drawable taller than the font.
            fm.ascent = top
            fm.top = top
            fm.descent = yAxis + (rect.bottom - rect.top) / 2
            fm.bottom = fm.descent
        }
        return rect.right
    }
}
