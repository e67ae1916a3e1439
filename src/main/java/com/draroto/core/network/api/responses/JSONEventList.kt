package com.draroto.core.network.api.responses

import com.squareup.moshi.Json

/**
 * next and previous are null on the last and the first page.
 */
class JSONEventList(
    @Json(name = "count") val count: Int,
    @Json(name = "next") val next: String?,
    @Json(name = "previous") val previous: String?,
    @Json(name = "results") val list: List<JSONEvent>
)
