package app.core.ads.ui.layout.size.screen

import android.util.DisplayMetrics

/** The screen size in pixels, stored once from the display metrics for the ad layouts. */
object ScreenMetricsHelper {
    @JvmStatic
    var width: Int = 0
        private set

    @JvmStatic
    var height: Int = 0
        private set

    @JvmStatic
    fun setDisplayMetrics(displayMetrics: DisplayMetrics) {
        width = displayMetrics.widthPixels
        height = displayMetrics.heightPixels
    }
}
