/*
 * Holds a transaction list with its count and balance, plus nullable next and previous strings.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransactionsDto(
    val count: Int,
    val next: String?,
    val previous: String?,
    val balance: Int,
    val results: List<TransactionDto>
)
