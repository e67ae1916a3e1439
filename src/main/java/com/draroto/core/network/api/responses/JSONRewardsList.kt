/*
 * Holds a page of rewards: a count and the "results" array.
 */
package com.draroto.core.network.api.responses

import com.squareup.moshi.Json

class JSONRewardsList(@Json(name = "count") val count: Int,
        @Json(name = "results") val rewards: List<JSONReward>)
