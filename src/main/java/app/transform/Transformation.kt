package app.transform

import android.graphics.Bitmap
import coil.bitmap.BitmapPool
import coil.size.Size

/**
 * A utility interface for transforming [Bitmap]s.
 */
interface Transformation {

    /** Returns a value that identifies this transformation. **/
    fun key(): String

    /** Applies the transformation to the [input] bitmap and returns the transformed bitmap. */
    suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap

}
