/*
 * Holds one badge as sent by the server, with snake_case properties matching the keys; the
 * nullable fields may be absent, and JSONChallenge.toChallenge supplies defaults for them.
 */
package com.draroto.core.network.api.responses

import com.squareup.moshi.Json

/**
 * A missing or null id is not rejected here; toChallenge turns it into -1.
 */
data class JSONBadge(
    @Json(name = "id") val id: Int?,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String,
    @Json(name = "points") val points: Int,
    @Json(name = "transaction_type") val transaction_type: String,
    @Json(name = "button_text") val button_text: String,
    @Json(name = "main_icon") val main_icon: String?,
    @Json(name = "secondary_icon") val secondary_icon: String?,
    @Json(name = "progression_target") val progression_target: Int?,
    @Json(name = "snooze_time") val snooze_time: Int?,
    @Json(name = "priority") val priority: Int,
    @Json(name = "auto_start") val auto_start: Boolean?,
    @Json(name = "active") val active: Boolean?
)
