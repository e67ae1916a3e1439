package app.data.store

import com.draroto.core.data.entities.Transaction
import com.draroto.core.data.types.Order
import com.draroto.core.data.types.TransactionStatus
import t.b.b
import t.b.j

/**
 * save takes one transaction or a list; getByStatus filters one user's transactions by status in
 * the given order.
 */
interface TransactionStore {
    fun save(transaction: Transaction): b

    fun save(transactions: List<Transaction>): b

    fun getByStatus(userId: String,
        status: TransactionStatus,
        order: Order): j<List<Transaction>>

    fun delete(transactions: List<Transaction>): b
}
