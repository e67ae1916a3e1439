/*
 * Holds the single "detail" message returned for a password reset.
 */
package com.draroto.core.network.api.responses

import com.squareup.moshi.Json

class JSONResetPassword(
        @Json(name = "detail") val detail: String
)
