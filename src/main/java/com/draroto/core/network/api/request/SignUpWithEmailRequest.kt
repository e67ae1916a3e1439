/*
 * Request body for email sign-up: cohort, email and password are required, while name, the dob
 * birth date and Gender may be null and changed later.
 */
package com.draroto.core.network.api.request

import com.draroto.core.data.types.Gender
import com.squareup.moshi.Json

class SignUpWithEmailRequest(
    @Json(name = "cohort") val cohort: String,
    @Json(name = "email") val email: String,
    @Json(name = "password") val password: String,
    @Json(name = "name") var name: String?,
    @Json(name = "dob") var birthDate: String?,
    @Json(name = "gender") var gender: Gender?
)
