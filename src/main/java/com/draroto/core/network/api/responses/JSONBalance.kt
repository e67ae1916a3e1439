/*
 * Wraps a single Int balance that Moshi reads from the balance key.
 */
package com.draroto.core.network.api.responses

import com.squareup.moshi.Json

class JSONBalance(
    @Json(name = "balance") val balance: Int
)
