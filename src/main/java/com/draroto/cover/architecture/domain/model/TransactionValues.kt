/*
 * Carries a transaction type with its value, limit and optional pacing, mapped from JSON keys for
 * Moshi. Only transactionType also carries a Gson field name.
 */
package com.draroto.cover.architecture.domain.model

import com.draroto.core.data.types.TransactionType
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

data class TransactionValues(
    @field:SerializedName("transaction_type")
    @Json(name = "transaction_type")
    val transactionType: TransactionType,
    @Json(name = "value")
    val value: Int,
    @Json(name = "limit")
    val limit: Int,
    @Json(name = "pacing")
    val pacing: String?
)
