/*
 * Holds a value and limit for one transaction type, with optional pacing.
 */
package app.data.entities

import com.draroto.core.data.types.TransactionType

data class TransactionValuesEntity(
    val transactionType: TransactionType,
    val value: Int,
    val limit: Int,
    val pacing: String?
)
