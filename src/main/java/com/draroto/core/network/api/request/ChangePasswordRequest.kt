package com.draroto.core.network.api.request

import com.squareup.moshi.Json

/**
 * The current password, then the new one twice; the server checks that the two new ones match.
 */
class ChangePasswordRequest(
    @Json(name = "old_password") val oldPassword: String,
    @Json(name = "new_password1") val newPassword: String,
    @Json(name = "new_password2") val confirmPassword: String
)
