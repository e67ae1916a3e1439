/*
 * Holds a count and its list of JSONBalance results, as Moshi reads them.
 */
package com.draroto.core.network.api.responses

import com.squareup.moshi.Json

class JSONBalanceList(@Json(name = "count") val count: Int,
                      @Json(name = "results") val results: List<JSONBalance>
)
