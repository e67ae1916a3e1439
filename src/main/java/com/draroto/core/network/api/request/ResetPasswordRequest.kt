/*
 * Request body that carries only the email for a password reset.
 */
package com.draroto.core.network.api.request

import com.squareup.moshi.Json

class ResetPasswordRequest(
    @Json(name = "email") val email: String
)
