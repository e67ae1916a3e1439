/*
 * Request body that sends the emailed code under the JSON key named key.
 */
package com.draroto.core.network.api.request

import com.squareup.moshi.Json

class ConfirmEmailCodeRequest(
    @Json(name = "key")
    private val email_code: String
)
