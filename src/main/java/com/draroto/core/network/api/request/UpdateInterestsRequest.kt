/*
 * Request body that sends the selected interests as a JSON array under list.
 */
package com.draroto.core.network.api.request

import com.draroto.core.network.api.responses.JSONInterestSelected
import com.squareup.moshi.Json

class UpdateInterestsRequest(
    @Json(name = "list")
    val interests: List<JSONInterestSelected>
)
