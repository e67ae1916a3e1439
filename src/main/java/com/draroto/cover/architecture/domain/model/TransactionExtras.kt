/*
 * Carries optional details of a transaction, such as item and challenge data, balance, days in a
 * row, and refund and gift flags, each with an empty or null default.
 */
package com.draroto.cover.architecture.domain.model

data class TransactionExtras(val creativeId: String = "", val eventAction: String? = null, val itemLink: String? = null, val itemName: String = "",
                             val itemDescription: String = "", val challengeTitle: String = "", val balance: Int = 0, val transactionType: String = "",
                             val daysInRow: Int = 0, val typeDetail: String = "", val refund: Boolean? = null, val challenge: DailyChallenge? = null,
                             val isGift: Boolean? = null)
