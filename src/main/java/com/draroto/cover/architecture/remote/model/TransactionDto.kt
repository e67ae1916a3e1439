/*
 * One transaction as carried in JSON: id, user, amount, source and type, creation and receipt
 * dates, and extras, all non-null.
 */
package com.draroto.cover.architecture.remote.model

import com.draroto.core.data.types.TransactionSource
import com.draroto.core.data.types.TransactionType
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
 data class TransactionDto(
    val id: String,
    val user: String,
    val amount: Int,
    val transaction_source: TransactionSource,
    val transaction_type: TransactionType,
    val created: Date,
    val received: Date,
    val extras: TransactionExtrasDto
)
