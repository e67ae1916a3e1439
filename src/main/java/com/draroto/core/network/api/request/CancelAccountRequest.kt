/*
 * Request body that sends confirmed=true by default to confirm cancelling the account.
 */
package com.draroto.core.network.api.request

import com.squareup.moshi.Json

class CancelAccountRequest(
    @Json(name = "confirmed") val isConfirmed: Boolean = true
)
