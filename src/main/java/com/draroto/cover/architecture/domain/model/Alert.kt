/*
 * Holds one transaction alert: amount, type, source, date, streak count, balance and optional
 * extras. It implements value equality by hand. equals compares every constructor property, and
 * hashCode folds the same properties with the usual 31 multiplier so that equal alerts hash alike.
 * toString prints all of them.
 */
package com.draroto.cover.architecture.domain.model

import com.draroto.core.data.types.TransactionSource
import com.draroto.core.data.types.TransactionType
import java.util.Date

/**
 * The optional fields default to null and refund defaults to false, so callers may omit them.
 */
class Alert(
    val id: String,
    val userId: String,
    val amount: Int,
    val transactionType: TransactionType,
    val transactionSource: TransactionSource,
    val receivedDate: Date,
    val daysInRow: Int,
    val description: String? = null,
    val points: Int? = null,
    val refund: Boolean = false,
    val balance: Int,
    val name: String? = null,
    val extrasTransactionType: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Alert) return false

        if (id != other.id) return false
        if (userId != other.userId) return false
        if (amount != other.amount) return false
        if (transactionType != other.transactionType) return false
        if (transactionSource != other.transactionSource) return false
        // Date equality compares the exact millisecond value.
        if (receivedDate != other.receivedDate) return false
        if (daysInRow != other.daysInRow) return false
        if (description != other.description) return false
        if (points != other.points) return false
        if (refund != other.refund) return false
        if (balance != other.balance) return false
        if (name != other.name) return false
        if (extrasTransactionType != other.extrasTransactionType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + userId.hashCode()
        // Int fields are added directly rather than hashed, and each nullable field adds 0 when it
        // is null.
        result = 31 * result + amount
        result = 31 * result + transactionType.hashCode()
        result = 31 * result + transactionSource.hashCode()
        result = 31 * result + receivedDate.hashCode()
        result = 31 * result + daysInRow
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (points?.hashCode() ?: 0)
        // A true refund adds 1 at this step, and the three fields that follow each multiply by 31.
        // The final hash therefore differs from an otherwise identical false alert by 31^3 =
        // 29791, with wrap-around on overflow.
        result = 31 * result + (if (refund) 1 else 0)
        result = 31 * result + balance
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (extrasTransactionType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Alert(id=$id, userId=$userId, amount=$amount, transactionType=$transactionType, " +
                "transactionSource=$transactionSource, receivedDate=$receivedDate, daysInRow=$daysInRow, " +
                "description=$description, points=$points, refund=$refund, balance=$balance, " +
                "name=$name, extrasTransactionType=$extrasTransactionType)"
    }
}
