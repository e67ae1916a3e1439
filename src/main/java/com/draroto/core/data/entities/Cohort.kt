/*
 * Plain record for a cohort, meant for JSON mapping with Gson.
 */
package com.draroto.core.data.entities

import com.draroto.cover.architecture.domain.model.TransactionValues
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only adUnits and transactionValues use renamed snake_case JSON keys.
 */
data class Cohort(
    var name: String,
    @SerializedName("ad_units") var adUnits: List<String>,
    var lastUpdate: Date,
    @SerializedName("transaction_values") val transactionValues: List<TransactionValues>
)
