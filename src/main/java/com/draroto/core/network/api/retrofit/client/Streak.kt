/*
 * Holds one streak: its id, level list, current level, consecutive days, today's completion flag,
 * transaction type and remaining minutes.
 */
package com.draroto.core.network.api.retrofit.client

data class Streak(
    val current_level: Int,
    val days_in_a_row: Int,
    val done_today: Boolean,
    val id: Int,
    val levels: List<Int>,
    val transaction_type: String,
    val mins_left: Int
)
