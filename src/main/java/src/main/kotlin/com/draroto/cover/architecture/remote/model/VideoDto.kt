/*
 * Carries one required integer read from the JSON key remaining.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VideoDto (
    @Json(name = "remaining")
    val remaining: Int,
)
