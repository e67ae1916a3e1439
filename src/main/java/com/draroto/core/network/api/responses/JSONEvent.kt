/*
 * Holds one event record as Moshi reads it; Moshi has no built-in Date adapter, so one must be
 * registered for created and received, while data stays an unparsed string.
 */
package com.draroto.core.network.api.responses

import com.squareup.moshi.Json
import java.util.Date

class JSONEvent(
    @Json(name = "id") val id: String,
    @Json(name = "description") val description: String,
    @Json(name = "event_type") val event_type: String,
    @Json(name = "event_action") val event_action: String,
    @Json(name = "event_source") val event_source: String,
    @Json(name = "created") val created: Date,
    @Json(name = "received") val received: Date,
    @Json(name = "data") val data: String,
    @Json(name = "user_id") val user_id: String
)
