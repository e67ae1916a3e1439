/*
 * Request body that pairs a numeric id with an action string.
 */
package com.draroto.core.network.api.request

import com.squareup.moshi.Json

class ChallengeRequest(
    @Json(name = "id")
    val id: Int,
    @Json(name = "action")
    val action: String
)
