/*
 * Holds the extras of a transaction, with each field defaulting to an empty string, zero or null,
 * and copies them into TransactionExtras.
 */
package com.draroto.core.network.api.responses

import com.draroto.core.data.entities.TransactionExtras
import com.squareup.moshi.Json

/**
 * Parameter order matters because JSONTransaction.fromTransaction passes values by position, so
 * reordering these would swap fields that share a type.
 */
class JSONTransactionExtras(
        @Json(name = "creative_id") val creative_id: String = "",
        @Json(name = "event_action") val event_action: String = "",
        @Json(name = "item_link") val item_link: String = "",
        @Json(name = "item_name") val item_name: String = "",
        @Json(name = "item_description") val item_description: String = "",
        @Json(name = "challenge_title") val challenge_title: String = "",
        @Json(name = "balance") val balance: Int = 0,
        @Json(name = "transaction_type") val transaction_type: String = "",
        @Json(name = "streaks_days_in_a_row") val daysInRow: Int = 0,
        @Json(name = "type_detail") val typeDetail: String = "",
        @Json(name = "refund") val refund: Boolean? = null
) {
        /**
         * Maps each snake_case property to its camelCase TransactionExtras name one for one, and
         * refund stays nullable, so a null refund remains null and does not become false.
         */
        fun toTransactionExtra() = TransactionExtras(
                creativeId = creative_id,
                eventAction = event_action,
                itemLink = item_link,
                itemName = item_name,
                itemDescription = item_description,
                challengeTitle = challenge_title,
                balance = balance,
                transactionType = transaction_type,
                daysInRow = daysInRow,
                typeDetail = typeDetail,
                refund = refund
        )
}
