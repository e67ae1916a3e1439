/*
 * Holds one progress record with fields named as in the JSON. Every field except
 * percentage_complete is nullable, so any of them may arrive as null.
 */
package com.draroto.core.network.api.responses

import com.squareup.moshi.Json
import java.util.Date

data class JSONProgress(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "percentage_complete")
    val percentage_complete: Float,
    @Json(name = "progress")
    val progress: Int?,
    @Json(name = "awarded_at")
    val awarded_at: Date?,
    @Json(name = "status")
    val status: String?,
    @Json(name = "user")
    val user: String?
)
