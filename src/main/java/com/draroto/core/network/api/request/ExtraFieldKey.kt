/*
 * Request body of device and messaging identifiers plus the device language; every field defaults
 * to an empty string except guestId, which must be passed and may be null.
 */
package com.draroto.core.network.api.request

import com.squareup.moshi.Json

class ExtraFieldKey(
    @Json(name = "device_id")
    private var deviceId: String = "",
    @Json(name = "fingerprint_device_id")
    private var fingerprintDeviceId: String = "",
    @Json(name = "firebase_id")
    private var firebaseId: String = "",
    @Json(name = "fcm_token")
    private var fcmToken: String = "",
    @Json(name = "onesignal_id")
    private var oneSignalId: String = "",
    @Json(name = "guest_id")
    private var guestId: String?,
    @Json(name = "device_language")
    private var deviceLanguage: String = ""
)
