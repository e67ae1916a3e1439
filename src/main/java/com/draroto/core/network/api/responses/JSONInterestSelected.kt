/*
 * Pairs an interest id with its selected flag under the id and selected keys.
 */
package com.draroto.core.network.api.responses

import com.squareup.moshi.Json

data class JSONInterestSelected(
    @Json(name = "id") val id: Long,
    @Json(name = "selected") val selected: Boolean
)
