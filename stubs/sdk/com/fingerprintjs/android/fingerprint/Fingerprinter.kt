// Stand-in for FingerprintJS Android 1.x (not served by any registry): only the members this app calls.
// The fingerprint is a SHA-256 over device build values (and, for UNIQUE, the ANDROID_ID); the device
// id is the ANDROID_ID. Results are delivered on the calling thread.
package com.fingerprintjs.android.fingerprint

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.fingerprintjs.android.fingerprint.signal_providers.StabilityLevel
import java.security.MessageDigest

class Configuration(val version: Int)

class FingerprintResult(val fingerprint: String)

class DeviceIdResult(val deviceId: String, val androidId: String)

object FingerprinterFactory {
    @JvmStatic
    fun getInstance(context: Context, configuration: Configuration): Fingerprinter =
        Fingerprinter(context.applicationContext ?: context, configuration)
}

class Fingerprinter internal constructor(private val context: Context, private val configuration: Configuration) {

    fun getDeviceId(listener: (DeviceIdResult) -> Unit) {
        val androidId = androidId()
        listener(DeviceIdResult(androidId, androidId))
    }

    fun getFingerprint(stabilityLevel: StabilityLevel, listener: (FingerprintResult) -> Unit) {
        val values = mutableListOf(configuration.version.toString(), Build.MANUFACTURER, Build.MODEL,
            Build.BRAND, Build.BOARD, Build.HARDWARE, Build.SUPPORTED_ABIS.joinToString(","))
        if (stabilityLevel != StabilityLevel.STABLE) values += Build.FINGERPRINT
        if (stabilityLevel == StabilityLevel.UNIQUE) values += androidId()
        val digest = MessageDigest.getInstance("SHA-256").digest(values.joinToString("|").toByteArray())
        listener(FingerprintResult(digest.joinToString("") { "%02x".format(it) }))
    }

    @SuppressLint("HardwareIds")
    private fun androidId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
