/*
 * JSON model pairing a daily challenge list with a minutes-left count.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyChallengesDto(
	val daily_challenges: List<DailyChallengeDto>,

	val mins_left: Int
)
