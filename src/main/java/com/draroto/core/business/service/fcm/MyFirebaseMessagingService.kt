/*
 * Receives Firebase Cloud Messaging callbacks and hands push data payloads to a
 * PushNotificationViewModel resolved through Koin. onMessageReceived logs the sender and payload,
 * then forwards the data map only when the sender passes a source check and the map is non-empty.
 * onNewToken logs the refreshed token and passes it on to broadcastNewToken.
 */
package com.draroto.core.business.service.fcm

import android.content.Intent
import app.cover.device.PushNotificationViewModel
import app.core.DrarotoLogger
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.core.KoinComponent

internal class MyFirebaseMessagingService : FirebaseMessagingService(), KoinComponent
{
    // Resolved from Koin on first access, with no qualifier or parameters; the NONE mode does no
    // locking around that first resolution.
    private val messageProcessor: PushNotificationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(PushNotificationViewModel::class, null, null)
    }

    private fun broadcastNewToken(token: String?)
    {
        // The intent is built but never sent
        Intent("newFcmToken").putExtra("token", token).also {
            DrarotoLogger.error("Registration FCM token sent to server")
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage)
    {
        super.onMessageReceived(remoteMessage)

        if (remoteMessage.data!!.isEmpty())
        {
        }
        DrarotoLogger.debug("Push notification received from: " + remoteMessage.from)
        DrarotoLogger.debug("Message data payload: " + remoteMessage.data)
        // Example: a sender of "/topics/news" passes the first test, while a direct message passes
        // only if its from equals the default FirebaseApp's gcmSenderId.
        if (remoteMessage.from.toString().contains("/topics/") || remoteMessage.from
                .toString() == FirebaseApp.getInstance().options.gcmSenderId
        )
        {
            // Messages with an empty data map are logged above but not forwarded.
            if (remoteMessage.data != null && remoteMessage.data.isNotEmpty())
            {
                val data: Map<String, String> = remoteMessage.data
                messageProcessor.onRemoteMessage(data)
            }
        }
    }

    override fun onNewToken(token: String)
    {
        super.onNewToken(token)
        DrarotoLogger.debug("Refreshed token: $token")
        broadcastNewToken(token)
    }

}
