/*
 * JSON model for a single home item identified by a string id.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeItemDto(
	val id: String
)
