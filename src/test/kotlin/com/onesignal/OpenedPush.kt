package com.onesignal

import org.json.JSONObject

/**
 * A tap on a OneSignal push as the SDK hands it on: the notification is built from its payload
 * (the "custom" part carries the id and the additional data) and given to the opened handler the
 * app registered with OneSignal at start. The SDK keeps both package-private.
 */
object OpenedPush {
  fun open(notificationId: String, additionalData: JSONObject) {
    val custom = JSONObject().put("i", notificationId).put("a", additionalData)
    val payload = JSONObject().put("custom", custom.toString()).put("alert", "You earned points")
    val handler = OneSignal.notificationOpenedHandler ?: error("the app registered no OneSignal opened handler")
    handler.notificationOpened(OSNotificationOpenedResult(OSNotification(payload), null))
  }
}

/** OneSignal's servers registered this device: the SDK takes the player id they gave it. */
object RegisteredDevice {
  fun register(playerId: String) = OneSignal.updateUserIdDependents(playerId)
}

/** A OneSignal push arriving, as the SDK's FCM receiver hands its bundle on to be processed. */
object ReceivedPush {
  fun receive(context: android.content.Context, notificationId: String, additionalData: JSONObject) {
    val custom = JSONObject().put("i", notificationId).put("a", additionalData)
    val bundle = android.os.Bundle().apply { putString("custom", custom.toString()); putString("alert", "You earned points") }
    NotificationBundleProcessor.processBundleFromReceiver(context, bundle) {}
  }
}
