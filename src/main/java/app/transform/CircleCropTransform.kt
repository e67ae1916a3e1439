/*
 * Crops a bitmap to a circle whose diameter is its shorter side. The bitmap is drawn into a pooled
 * square bitmap, masked by a filled circle.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import coil.bitmap.BitmapPool
import coil.size.Size
import kotlin.math.min

class CircleCropTransform : Transformation {

    override fun key(): String = CircleCropTransform::class.java.name

    override suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        val width = min(input.width, input.height)
        val height = width

        val r = width / 2f

        val output = pool.get(width, height, input.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        canvas.drawCircle(r, r, r, paint)
        // SRC_IN keeps the drawn bitmap only where the circle is already painted, which clears
        // everything outside it.
        paint.xfermode = XFERMODE
        // This centres the input on the square output. For a 200x100 input, r=50, left=-50 and
        // top=0, so the long side is trimmed equally on both ends.
        val left = r - input.width / 2f
        val top = r - input.height / 2f
        canvas.drawBitmap(input, left, top, paint)

        return output
    }

    override fun toString(): String = "CircleCropTransformation()"

    /**
     * All instances are equal and share one key(), so they count as the same transformation.
     */
    override fun equals(other: Any?) = other is CircleCropTransform
    override fun hashCode() = javaClass.hashCode()


    companion object {
        private val XFERMODE = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
}
