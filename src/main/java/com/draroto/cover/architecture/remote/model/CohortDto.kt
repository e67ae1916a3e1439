/*
 * Describes a named cohort with its ad unit names and transaction values, all three required in
 * JSON.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CohortDto (
    @Json(name="name") val name: String,
    @Json(name="ad_units") val adUnits: List<String>,
    @Json(name="transaction_values") val transactionValues: List<TransactionValuesDto>,
)
