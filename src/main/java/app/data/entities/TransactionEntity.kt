/*
 * Mutable record of one transaction: its user, amount, source, type, status, created and received
 * dates, plus extra details.
 */
package app.data.entities

import com.draroto.core.data.types.TransactionSource
import com.draroto.core.data.types.TransactionStatus
import com.draroto.core.data.types.TransactionType
import java.util.Date

data class TransactionEntity(
    var id: String,
    var userId: String,
    var amount: Int,
    var source: TransactionSource,
    var type: TransactionType,
    var status: TransactionStatus,
    var createdDate: Date,
    var receivedDate: Date,
    var extras: TransactionExtrasEntity
)
