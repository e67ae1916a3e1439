/*
 * Carries a cohort's name, ad units, last update time and transaction values, with Gson
 * annotations mapping the ad_units and transaction_values JSON keys.
 */
package com.draroto.cover.architecture.domain.model

import com.google.gson.annotations.SerializedName

import java.util.Date

data class Cohort2(
    val name: String,
    @SerializedName("ad_units")
    val adUnits: List<String>,
    val lastUpdate: Date,
    @SerializedName("transaction_values")
    val transactionValues: List<TransactionValues>
) {

    /**
     * Prints the label Cohort, not Cohort2.
     */
    override fun toString(): String =
        "Cohort(name=$name, adUnits=$adUnits, lastUpdate=$lastUpdate, transactionValues=$transactionValues)"
}
