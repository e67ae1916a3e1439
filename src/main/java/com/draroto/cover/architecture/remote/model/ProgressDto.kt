/*
 * Progress record whose snake_case names match the JSON keys; awarded_at needs a Date adapter on
 * the Moshi instance.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ProgressDto(
    val id: Int?,
    val percentage_complete: Float,
    val progress: Int?,
    val awarded_at: Date?,
    val status: String?,
    val user: String?,
)
