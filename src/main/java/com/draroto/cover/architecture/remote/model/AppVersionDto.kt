/*
 * Wraps one required string read from and written to the JSON key "detail".
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppVersionDto(
    @Json(name = "detail")
    val detail: String
)
