/*
 * Holds the extras object nested in a transaction; every property has a default so any JSON key
 * may be absent, and @Json maps streaks_days_in_a_row and type_detail onto differently named
 * properties.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransactionExtrasDto(
        val creative_id: String = "",
        val event_action: String? = null,
        val item_link: String? = null,
        val item_name: String = "",
        val item_description: String = "",
        val challenge_title: String = "",
        val balance: Int = 0,
        val transaction_type: String = "",
        @Json(name = "streaks_days_in_a_row") val daysInRow: Int = 0,
        @Json(name = "type_detail") val typeDetail: String = "",
        val refund: Boolean? = null,
        val challenge: DailyChallengeDto? = null
)
