/*
 * Holds a redeem reply: its id, the user id and a nested JSONTransaction.
 */
package com.draroto.core.network.api.responses

import com.squareup.moshi.Json

class JSONRedeem(@Json(name = "id") val id: String,
        @Json(name = "user") val userId: String,
        @Json(name = "transaction") val transaction: JSONTransaction
)
