package app.cover.device

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import app.core.CryptoHelper
import app.remote.api.interceptor.DeviceHeaderInterceptor
import okhttp3.OkHttpClient
import java.net.Inet4Address
import java.net.NetworkInterface
import kotlin.math.sqrt

/**
 * Device utilities: screen sizes and address for the analytics user properties, the store page,
 * vibration, and the HTTP client the Retrofit APIs use (the app's shared client plus the
 * encrypted device header).
 */
class DeviceInfo(
    private val okHttpClient: OkHttpClient,
    private val application: Application,
    private val cryptoHelper: CryptoHelper
) {

    fun createHttpClientBuilder(): OkHttpClient.Builder =
        okHttpClient.newBuilder().addInterceptor(DeviceHeaderInterceptor("Device-Info", this))

    fun getEncryptedDeviceInfo(): String = cryptoHelper.encrypt(
        "${Build.MANUFACTURER};${Build.MODEL};${Build.VERSION.SDK_INT};${application.packageName}")

    fun openAppStore() {
        val packageName = application.packageName
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            application.startActivity(market)
        } catch (e: ActivityNotFoundException) {
            application.startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun vibrate() {
        val vibrator = application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(100)
        }
    }

    /** Only the small screen-size class counts as small. */
    val isSmallScreen: Boolean
        get() = (application.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) ==
            Configuration.SCREENLAYOUT_SIZE_SMALL

    /** The diagonal of the real screen size in inches, one decimal: "5.8". */
    fun getScreenDiagonalInches(displayMetrics: DisplayMetrics, size: Point): String {
        val x = size.x / displayMetrics.xdpi.toDouble()
        val y = size.y / displayMetrics.ydpi.toDouble()
        return String.format(java.util.Locale.US, "%.1f", sqrt(x * x + y * y))
    }

    /** Width x height in dp: "360x640". */
    fun getScreenSizeDp(displayMetrics: DisplayMetrics): String =
        "${(displayMetrics.widthPixels / displayMetrics.density).toInt()}x${(displayMetrics.heightPixels / displayMetrics.density).toInt()}"

    /** Width x height in pixels: "1080x1920". */
    fun getScreenResolution(displayMetrics: DisplayMetrics): String =
        "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"

    /** The first non-loopback IPv4 address of the device, or "" when there is none. */
    fun getIpAddress(): String = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }
            ?.hostAddress ?: ""
    } catch (e: Exception) {
        ""
    }
}
