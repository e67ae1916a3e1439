/*
 * Request body with a required password, while id and email may each be null.
 */
package com.draroto.core.network.api.request

import com.squareup.moshi.Json

class SignInWithEmailRequest(
    @Json(name = "id") val id: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "password") val password: String
)
