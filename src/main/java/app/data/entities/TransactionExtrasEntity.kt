/*
 * Optional transaction details; every field has a default, so callers pass only what applies.
 */
package app.data.entities

/**
 * Nullable fields default to null, which marks them as unset.
 */
data class TransactionExtrasEntity (
    val creativeId: String = "",
    val eventAction: String? = null,
    val itemLink: String? = null,
    val itemName: String = "",
    val itemDescription: String = "",
    val challengeTitle: String = "",
    val balance: Int = 0,
    val transactionType: String = "",
    val daysInRow: Int = 0,
    val typeDetail: String = "",
    val refund: Boolean? = null,
    val challenge: DailyChallengeEntity? = null
)
