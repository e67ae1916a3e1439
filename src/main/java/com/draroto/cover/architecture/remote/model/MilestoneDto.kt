/*
 * Milestone data read from JSON by Moshi; @Json maps the snake_case keys prev_milestone,
 * next_milestone and next_points onto camelCase properties.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MilestoneDto(
    val type: String,
    val level: Int,
    val current: Int,
    @Json(name = "prev_milestone") val prevMilestone: Int,
    @Json(name = "next_milestone") val nextMilestone: Int,
    @Json(name = "next_points") val nextPoints: Int,
)
