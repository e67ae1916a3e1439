/*
 * Request body that sends the cohort together with a Facebook access token.
 */
package com.draroto.core.network.api.request

import com.squareup.moshi.Json

class SignInWithFacebookRequest(
    @Json(name = "cohort")
    val cohort: String,
    @Json(name = "access_token")
    val accessToken: String
)
