/*
 * One streak: current level, days in a row, today's completion flag, id, levels and transaction
 * type.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreakDto(
    val current_level: Int,
    val days_in_a_row: Int,
    val done_today: Boolean,
    val id: Int,
    val levels: List<Int>,
    val transaction_type: String
)
