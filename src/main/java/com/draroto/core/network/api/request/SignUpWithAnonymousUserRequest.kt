/*
 * Request body that registers a user by id, cohort and password, all required.
 */
package com.draroto.core.network.api.request

import com.squareup.moshi.Json

class SignUpWithAnonymousUserRequest(
    @Json(name = "id") val id: String,
    @Json(name = "cohort") val cohort: String,
    @Json(name = "password") val password: String
)
