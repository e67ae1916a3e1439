/*
 * Detects developer options and signs of root, and reports each positive result as an
 * opt_protection_error event tagged onboarding_1 or home. Root is judged by build tags, known su
 * paths, a which lookup and Crashlytics' check, stopping at the first hit. Nothing is cached, so
 * each call runs the checks again and may send the event again.
 */
package app.core

import android.content.Context
import android.os.Build
import android.provider.Settings
import app.analytics.events.EventTracker
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

class DeviceSecurityChecker(
    private val triggerEventUseCase: EventTracker,
    private val context: Context
) {
    private fun isTestBuild(): Boolean {
        val tags = Build.TAGS
        // A null Build.TAGS counts as not a test build.
        return tags != null && tags.contains("test-keys")
    }

    private fun hasSuBinary(): Boolean {
        val paths = arrayOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"
        )

        // Only existence is checked, and the first path found ends the scan.
        for (path in paths) {
            if (File(path).exists()) {
                return true
            }
        }

        return false
    }

    private fun hasSuShell(): Boolean {
        var found = false
        var process: Process? = null
        try {
            // Any output line from which counts as found, and no output means su is not on the
            // PATH.
            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            val input = BufferedReader(InputStreamReader(process.inputStream))
            if (input.readLine() != null) {
                found = true
            }
        } catch (e: Throwable) {
            // A failed lookup counts as no su binary.
        } finally {
            // Runs whether or not exec throws; when exec fails, process is still null and nothing
            // is destroyed.
            process?.destroy()
        }

        return found
    }

    fun isDeveloperOptionsEnabled(onboarding: Boolean): Boolean {
        val developerOptionsEnabled =
            Settings.Secure.getInt(context.contentResolver, Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1

        if (developerOptionsEnabled) {
            val eventLocation = if (onboarding) {"onboarding_1"} else {"home"}
            triggerEventUseCase.trackOption(
                "opt_protection_error",
                eventName = "error_developer_options_on",
                item_value = eventLocation
            )
        }

        return developerOptionsEnabled
    }

    fun isDeviceRooted(onboarding: Boolean): Boolean {
        // The checks short-circuit, so the shell lookup and the Crashlytics check run only when
        // the earlier checks find nothing.
        val rooted = isTestBuild() || hasSuBinary() || hasSuShell() ||
            com.google.firebase.crashlytics.internal.common.CommonUtils.isRooted()

        if (rooted) {
            val eventLocation = if (onboarding) {"onboarding_1"} else {"home"}
            triggerEventUseCase.trackOption(
                "opt_protection_error",
                eventName = ROOTED,
                item_value = eventLocation
            )
        }

        return rooted
    }

    companion object {
        private const val ROOTED = "error_rooted_device"
    }
}
