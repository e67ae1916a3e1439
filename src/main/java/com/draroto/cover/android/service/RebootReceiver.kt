/*
 * Listens for the boot broadcast and, when a stored flag asks for the cover, prepares MoPub and
 * starts LycaCoverService. onReceive filters by action and drops a null intent or context, then
 * hands off to startCoverService, which reads the private "APP_PREF" preferences and picks the
 * service start call by API level.
 */
package com.draroto.cover.android.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.contract.AppSettings
import com.draroto.cover.architecture.ui.extensions.initSdkIfNotInit
import com.mopub.common.MoPub
import org.koin.core.KoinComponent
import org.koin.core.inject

class RebootReceiver : BroadcastReceiver(), KoinComponent {
    private val service: AppSettings by inject()

    private fun startCoverService(context: Context) {
        // The flag defaults to false, so nothing starts if it was never written.
        if (context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE).getBoolean(
                "should_show_cover",
                false
            )
        ) {
            MoPub().initSdkIfNotInit(context, service)
            Intent(context, LycaCoverService::class.java).also {
                // From Android O on, startForegroundService is required for background starts, and
                // the service must then call startForeground soon after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context?.startForegroundService(it)
                } else {
                    context?.startService(it)
                }
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.apply {
            if (action == Intent.ACTION_BOOT_COMPLETED) {
                context?.apply {
                    startCoverService(this)
                }
            }
        }
    }
}
