/*
 * Carries optional transaction details; every field has a default, so callers set only what
 * applies.
 */
package com.draroto.core.data.entities

data class TransactionExtras constructor(
    val creativeId: String = "",
    val eventAction: String = "",
    val itemLink: String = "",
    val itemName: String = "",
    val itemDescription: String = "",
    val challengeTitle: String = "",
    val balance: Int = 0,
    val transactionType: String = "",
    val daysInRow: Int = 0,
    val typeDetail: String = "",
    val refund: Boolean? = null
)
