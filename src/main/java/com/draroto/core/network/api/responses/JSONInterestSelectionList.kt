/*
 * Wraps the "interests" array of a reply as a list of JSONInterestSelection values.
 */
package com.draroto.core.network.api.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JSONInterestSelectionList(
    @field:Json(name = "interests")
    val interests: List<JSONInterestSelection>
)
