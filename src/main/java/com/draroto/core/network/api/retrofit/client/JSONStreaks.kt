/*
 * Response body of the streaks endpoint: a top-level minutes value together with the list of
 * streak items.
 */
package com.draroto.core.network.api.retrofit.client

data class JSONStreaks(
    val mins_left: Int,
    val streaks: List<JSONStreakItem>
)
