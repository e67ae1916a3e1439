/*
 * Carries a current balance and a transaction list, both as read-only vals.
 */
package com.draroto.core.data.entities

data class PostTransactionsResult(
    val currentBalance: Int,
    val transactions: List<Transaction>
)
