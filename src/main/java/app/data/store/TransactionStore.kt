/*
 * Saves Transactions singly or as a list, reads a user's transactions filtered by
 * TransactionStatus in the given Order as a Maybe, and deletes a given list.
 */
package app.data.store

import com.draroto.core.data.entities.Transaction
import com.draroto.core.data.types.Order
import com.draroto.core.data.types.TransactionStatus
import io.reactivex.Completable
import io.reactivex.Maybe

interface TransactionStore {
    fun save(transaction: Transaction): Completable

    fun save(transactions: List<Transaction>): Completable

    fun getByStatus(userId: String,
        status: TransactionStatus,
        order: Order): Maybe<List<Transaction>>

    fun delete(transactions: List<Transaction>): Completable
}
