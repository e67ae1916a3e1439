/*
 * Holds one transaction type with its value, limit and pacing; limit has no Json annotation, so
 * its JSON key is simply its property name.
 */
package com.draroto.cover.architecture.remote.model

import com.draroto.core.data.types.TransactionType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TransactionValuesDto(
    @Json(name = "transaction_type")
    val transactionType: TransactionType,
    @Json(name = "value")
    val value: Int,
    val limit: Int,
    @Json(name = "pacing")
    val pacing: String
)
