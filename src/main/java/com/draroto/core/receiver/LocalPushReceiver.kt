/*
 * Shows a fixed local notification each time the broadcast arrives. It builds a tap action that
 * opens AccountActivity and fills a notification with the configured icon, colour and title
 * string. On Android O and later it makes sure the "local_push" channel exists, then posts the
 * notification under id 0. The injected AppSettings supplies only the small icon.
 */
package com.draroto.core.receiver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.resid.ColorRes
import app.resid.StringRes
import app.contract.AppSettings
import com.draroto.cover.ui.account.AccountActivity
import org.koin.core.KoinComponent
import org.koin.core.inject

class LocalPushReceiver : BroadcastReceiver(), KoinComponent {

    val pushSettings: AppSettings by inject()

    override fun onReceive(context: Context?, intent: Intent?) {

        // A null context means nothing is shown, since every resource and system lookup below
        // needs it.
        if (context != null) {
            val intent = Intent(context, AccountActivity::class.java)
            val pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

            val notificationManager = NotificationManagerCompat.from(context)
            val mBuilder = NotificationCompat.Builder(context, "local_push")
            mBuilder.setSmallIcon(pushSettings.notificationIcon)
            mBuilder.color = ContextCompat.getColor(context, ColorRes.notificationColor)

            mBuilder.setContentTitle(context.resources.getString(StringRes.localPushTitle))
            mBuilder.setContentIntent(pIntent)

            // On O and later the high importance of the channel governs how the notification
            // alerts, so no priority is set there; older versions use the builder priority
            // instead.
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    val notificationChannel = NotificationChannel(
                            "local_push",
                            "local_push_channel",
                            NotificationManager.IMPORTANCE_HIGH)
                    notificationManager.createNotificationChannel(notificationChannel)
                    mBuilder.setChannelId("local_push")
                }

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> mBuilder.priority = Notification.PRIORITY_DEFAULT
                else -> mBuilder.priority = Notification.PRIORITY_DEFAULT
            }

            // The fixed id 0 means each new broadcast replaces the previous notification rather
            // than stacking another one.
            notificationManager.notify(0, mBuilder.build())
        }
    }
}
