/*
 * Wraps the interest DAO as an InterestStore, turning empty query results into an empty Maybe and
 * announcing each finished write on a shared PublishSubject. Writes emit a "clear" or "save" tag
 * only after the DAO Completable completes. The tag carries no data, so observers from onChange or
 * onSelectionChange must query again. getInstance keeps a single instance.
 */
package com.draroto.core.data.source.local

import app.data.store.InterestStore
import com.draroto.core.data.dao.InterestDAO
import com.draroto.core.data.entities.Interest
import com.draroto.core.data.types.Order
import com.draroto.core.data.types.SyncStatus
import io.reactivex.Maybe
import io.reactivex.subjects.PublishSubject
import io.reactivex.Completable
import io.reactivex.Observable

class RoomInterestLocalDataSource private constructor(private val interestDAO: InterestDAO) : InterestStore {

    /**
     * A PublishSubject, so only current subscribers see a tag and nothing is replayed to later
     * ones.
     */
    private val interestsStream = PublishSubject.create<String>()

    override fun clear(userId: String): Completable {
        return interestDAO.clear(userId).doOnComplete { interestsStream.onNext("clear") }
    }

    fun onChange(): Observable<String> {
        return interestsStream
    }

    override fun save(data: List<Interest>): Completable {
        return interestDAO.insert(data).doOnComplete { interestsStream.onNext("save") }
    }

    /**
     * NAME_ZA sorts by code descending, and every other order falls back to ascending.
     */
    override fun get(userId: String, order: Order): Maybe<List<Interest>> {
        return when (order) {
            Order.NAME_ZA -> interestDAO.getAllOrderedByCodeDesc(userId)
            else -> interestDAO.getAllOrderedByCodeAsc(userId)
        }
            .flatMap { if (it.isNotEmpty()) Maybe.just(it) else Maybe.empty() }
    }

    override fun getByStatus(userId: String, status: SyncStatus): Maybe<List<Interest>> {
        return interestDAO.getByStatus(userId, status).flatMap { if (it.isNotEmpty()) Maybe.just(it) else Maybe.empty() }
    }

    fun onSelectionChange(): Observable<String> {
        return interestsStream
    }

    companion object {

        // For Singleton instantiation
        @Volatile
        private var instance: RoomInterestLocalDataSource? = null

        /**
         * Uses double-checked locking, so once the instance is built, later calls return it and
         * ignore the DAO they pass.
         */
        fun getInstance(interestDAO: InterestDAO): RoomInterestLocalDataSource =
            instance ?: synchronized(this) {
                instance ?: RoomInterestLocalDataSource(interestDAO).also { instance = it }
            }
    }

}
