/*
 * JSON model for a named home tab with a transaction type and its items.
 */
package com.draroto.cover.architecture.remote.model

import com.draroto.core.data.types.TransactionType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeTabDto(
	val tab_name: String,

	val type: TransactionType,

	val items: List<HomeItemDto>
)
