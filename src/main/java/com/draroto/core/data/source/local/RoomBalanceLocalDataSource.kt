/*
 * Reads and writes Balance through a Room DAO, converting to and from BalanceEntity in both
 * directions. Successful saves are also pushed to a hot stream that onBalance exposes, so
 * observers learn of new balances without re-reading the DAO. Deletes are not pushed to that
 * stream. A single instance is shared per process.
 */
package com.draroto.core.data.source.local

import app.data.store.BalanceStore
import app.data.dao.BalanceDao
import app.data.entities.BalanceEntity
import com.draroto.core.data.entities.Balance
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RoomBalanceLocalDataSource private constructor(private val balanceDao: BalanceDao) :
    BalanceStore {

    /**
     * PublishSubject has no replay: a subscriber gets only balances saved after it subscribes, and
     * nothing on subscription.
     */
    private val balanceStream: PublishSubject<Balance> = PublishSubject.create()

    fun delete(balance: Balance): Completable = balanceDao.deleteBalance(balance.mapBalance())

    override fun get(userId: String): Maybe<Balance> =
        balanceDao.streamBalance(userId)
            .map { it.mapBalance() }

    fun onBalance(): Observable<Balance> = balanceStream

    /**
     * The balance is emitted only after the upsert completes; a failed upsert emits nothing to
     * onBalance subscribers.
     */
    override fun save(balance: Balance): Completable =
        balanceDao.upsertBalance(balance.mapBalance())
            .doOnComplete { balanceStream.onNext(balance) }

    /**
     * Both mapBalance extensions copy userId, current, pending and update in that order; a new
     * Balance field must be added to both, or it is lost on a round trip.
     */
    private fun Balance.mapBalance(): BalanceEntity =
        BalanceEntity(
            userId,
            current,
            pending,
            update
        )


    private fun BalanceEntity.mapBalance(): Balance =
        Balance(
            userId,
            current,
            pending,
            update
        )

    companion object {

        @Volatile
        private var instance: RoomBalanceLocalDataSource? = null
        // The first BalanceDao passed in is kept for the life of the process.
        fun getInstance(balanceDao: BalanceDao): RoomBalanceLocalDataSource =
            instance ?: synchronized(this) {
                instance ?: RoomBalanceLocalDataSource(balanceDao).also { instance = it }
            }
    }
}
