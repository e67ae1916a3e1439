/*
 * JSON model of one interest with iabCode, name, icon URL and selection flag.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InterestDto(
	val iabCode: String,

	val name: String,

	val iconUrl: String,

	val isSelected: Boolean
)
