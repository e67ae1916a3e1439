/*
 * Three optional integer goal counts, each nullable in JSON.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Goals(
	val redemption: Int?,

	val survey: Int?,

	val rewarded: Int?
)
