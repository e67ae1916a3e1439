/*
 * Holds an auth response read by Moshi; cohort has no @Json, so its JSON key is the property name
 * itself.
 */
package com.draroto.core.network.api.responses

import com.squareup.moshi.Json

class JSONAuthInfo(@Json(name = "user") val userId: String,
                   @Json(name = "token") val token: String,
                   val cohort: String,
                   @Json(name = "is_sign_up") val isSignUp: Boolean
)
