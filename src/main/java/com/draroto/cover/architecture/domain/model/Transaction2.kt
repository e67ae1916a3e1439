/*
 * Records one transaction with its amount, source, type, status, created and received dates and
 * extras. Every field is a val, and the generated copy and hashCode cover all nine.
 */
package com.draroto.cover.architecture.domain.model

import com.draroto.core.data.types.TransactionSource
import com.draroto.core.data.types.TransactionStatus
import com.draroto.core.data.types.TransactionType

import java.util.Date

/**
 * The generated equals also compares extras, so equality depends on TransactionExtras's own
 * equals.
 */
data class Transaction2(
    val id: String,
    val userId: String,
    val amount: Int,
    val source: TransactionSource,
    val type: TransactionType,
    val status: TransactionStatus,
    val createdDate: Date,
    val receivedDate: Date,
    val extras: TransactionExtras
) : DomainEntity {

    /**
     * Prints the label Transaction and renders extras through TransactionExtras's own toString.
     */
    override fun toString(): String =
        "Transaction(id=$id, userId=$userId, amount=$amount, source=$source, type=$type, status=$status" +
            ", createdDate=$createdDate, receivedDate=$receivedDate, extras=$extras)"
}
