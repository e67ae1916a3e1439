/*
 * JSON wrapper holding the list of home tabs under home.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeTabsDto(
	val home: List<HomeTabDto>
)
