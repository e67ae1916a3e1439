/*
 * Holds one required integer read from the JSON key "balance".
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BalanceDto(
    val balance: Int
)
