/*
 * Holds a required count and a required list of BalanceDto entries under "results".
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BalancesDto(
    @Json(name = "count")
    val count: Int,
    @Json(name = "results")
    val results: List<BalanceDto>
)
