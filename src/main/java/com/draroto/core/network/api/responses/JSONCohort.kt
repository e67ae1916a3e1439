/*
 * Holds cohort settings that either Moshi or Gson can read, since both list fields carry both
 * libraries' name annotations, while name has only Moshi's.
 */
package com.draroto.core.network.api.responses

import com.draroto.cover.architecture.domain.model.TransactionValues
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class JSONCohort(@Json(name = "name") val name: String,
                 @Json(name = "ad_units") @SerializedName("ad_units") val adUnits: List<String>,
                 @Json(name = "transaction_values") @SerializedName("transaction_values") val transactionValues: List<TransactionValues>
)
