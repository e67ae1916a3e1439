/*
 * Keeps a user's transactions through a Room DAO and announces each successful save or delete on a
 * change stream. Each write returns a Completable whose completion pushes "save" or "delete" into
 * changeStream, which onChange exposes. Each read picks an ascending or descending DAO query by
 * Order, then a mapper turns an empty list into an empty Maybe. getInstance hands out one shared
 * instance.
 */
package com.draroto.core.data.source.local

import app.data.store.TransactionStore
import app.core.DrarotoLogger as AppLogger
import com.draroto.core.data.dao.TransactionDAO
import com.draroto.core.data.entities.Transaction
import com.draroto.core.data.types.Order
import com.draroto.core.data.types.TransactionStatus
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class RoomTransactionLocalDataSource private constructor(private val transactionDAO: TransactionDAO) :
    TransactionStore {

    /**
     * A PublishSubject does not replay, so onChange subscribers see only events emitted after they
     * subscribe.
     */
    private val changeStream = PublishSubject.create<String>()

    override fun save(data: Transaction): Completable {
        return transactionDAO.insert(data).doOnComplete { changeStream.onNext("save") }
    }

    override fun save(data: List<Transaction>): Completable {
        // Unlike the other writes, this one is moved to the io scheduler, so the insert and its
        // callback run off the subscribing thread.
        return transactionDAO.insert(data)
            .doOnComplete {
                AppLogger.error("transaction saved on db")
                changeStream.onNext("save")
            }.subscribeOn(Schedulers.io())
    }

    fun delete(data: Transaction): Completable {
        return transactionDAO.delete(data).doOnComplete { changeStream.onNext("delete") }
    }

    override fun delete(data: List<Transaction>): Completable {
        return transactionDAO.delete(data).doOnComplete { changeStream.onNext("delete") }
    }


    /**
     * Emits nothing on changeStream, so onChange listeners are not told about a clear.
     */
    fun clear(userId: String): Completable {
        return transactionDAO.clear(userId)
    }

    fun get(userId: String, order: Order, limit: Int): Maybe<List<Transaction>> {
        // Any order other than OLD_FIRST reads newest first, and limit is passed to the DAO
        // unchanged.
        val source = when (order) {
            Order.OLD_FIRST -> transactionDAO.getAllOrderedByDateAsc(userId, limit)
            else -> transactionDAO.getAllOrderedByDateDesc(userId, limit)
        }
        return source.flatMap(OrderedListToMaybe)
    }

    override fun getByStatus(
        userId: String,
        status: TransactionStatus,
        order: Order
    ): Maybe<List<Transaction>> {
        // Any order other than NEW_FIRST falls back to oldest first.
        val source = when (order) {
            Order.OLD_FIRST -> transactionDAO.getByStatusOrderedByDateAsc(userId, status)
            Order.NEW_FIRST -> transactionDAO.getByStatusOrderedByDateDesc(userId, status)
            else -> transactionDAO.getByStatusOrderedByDateAsc(userId, status)
        }
        return source.flatMap(StatusListToMaybe)
    }

    fun getTransactions(userId: String): Maybe<List<Transaction>> {
        return transactionDAO.getAllTransactions(userId)
            .flatMap(AllListToMaybe)
    }

    fun onChange(): Observable<String> = changeStream

    companion object {
        @Volatile
        private var instance: RoomTransactionLocalDataSource? =
            null

        /**
         * Double-checked locking on the volatile field: after the first call, the DAO passed in is
         * ignored and the existing instance is returned.
         */
        fun getInstance(transactionDAO: TransactionDAO): RoomTransactionLocalDataSource =
            instance ?: synchronized(this) {
                instance
                    ?: RoomTransactionLocalDataSource(transactionDAO).also { instance = it }
            }
    }
}
