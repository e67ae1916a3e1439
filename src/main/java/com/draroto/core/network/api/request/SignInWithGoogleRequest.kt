/*
 * Request body that sends serverAuthCode under the access_token key, along with cohort.
 */
package com.draroto.core.network.api.request

import com.squareup.moshi.Json

class SignInWithGoogleRequest(
    @Json(name = "cohort")
    val cohort: String,
    @Json(name = "access_token")
    val serverAuthCode: String
)
