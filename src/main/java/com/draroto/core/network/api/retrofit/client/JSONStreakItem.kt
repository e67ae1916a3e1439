/*
 * Parsed streak entry whose snake_case property names match the JSON keys directly; toStreak adds
 * a minutes-left value the caller supplies.
 */
package com.draroto.core.network.api.retrofit.client

data class JSONStreakItem(
        val current_level: Int,
        val days_in_a_row: Int,
        val done_today: Boolean,
        val id: Int,
        val levels: List<Int>,
        val transaction_type: String
) {
    /**
     * Arguments reach Streak by position, so they must stay in its parameter order.
     */
    fun toStreak(minsLeft: Int): Streak {
        return Streak(current_level, days_in_a_row, done_today, id, levels, transaction_type, minsLeft)
    }
}
