/*
 * Holds a count and the results list of JSONInterest items as Moshi reads them.
 */
package com.draroto.core.network.api.responses

import com.squareup.moshi.Json

data class JSONInterestList(
    @Json(name = "count") val count: Int,
    @Json(name = "results") val interests: List<JSONInterest>
)
