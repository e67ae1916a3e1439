/*
 * Minutes left plus the list of streaks, both required.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreaksDto(
    val mins_left: Int,
    val streaks: List<StreakDto>
)
