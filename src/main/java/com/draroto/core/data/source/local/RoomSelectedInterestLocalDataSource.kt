/*
 * Keeps a user's interest selections in the DAO as an InterestSelectionStore, with its own change
 * stream. clear and saveSelection emit a "clear" or "save" tag after the DAO write completes. The
 * tag carries no data, so onChange subscribers must query again. Reads sort by code, descending
 * only for NAME_ZA, and report an empty Maybe when no rows match. getInstance keeps one shared
 * instance.
 */
package com.draroto.core.data.source.local

import app.data.store.InterestSelectionStore
import com.draroto.core.data.dao.SelectedInterestDAO
import com.draroto.core.data.entities.InterestSelection
import com.draroto.core.data.types.Order
import com.draroto.core.data.types.SyncStatus
import io.reactivex.Maybe
import io.reactivex.subjects.PublishSubject
import io.reactivex.Completable
import io.reactivex.Observable

class RoomSelectedInterestLocalDataSource private constructor(private val selectedInterestDAO: SelectedInterestDAO) :
    InterestSelectionStore {

    /**
     * A PublishSubject, so a subscriber sees only tags emitted after it subscribes.
     */
    private val interestsSelectionStream = PublishSubject.create<String>()

    fun clear(userId: String): Completable {
        return selectedInterestDAO.clear(userId).doOnComplete { interestsSelectionStream.onNext("clear") }
    }

    override fun saveSelection(data: List<InterestSelection>): Completable {
        return selectedInterestDAO.insert(data).doOnComplete { interestsSelectionStream.onNext("save") }
    }

    fun onChange(): Observable<String> {
        return interestsSelectionStream
    }

    override fun getSelection(userId: String, order: Order): Maybe<List<InterestSelection>> {
        return when (order) {
            Order.NAME_ZA -> selectedInterestDAO.getAllOrderedByCodeDescSelections(userId)
            else -> selectedInterestDAO.getAllOrderedByCodeAscSelections(userId)

        }.flatMap { if (it.isNotEmpty()) Maybe.just(it) else Maybe.empty() }
    }

    /**
     * If no selection has the given status, the Maybe completes without a value instead of giving
     * an empty list.
     */
    fun getSelectionByStatus(userId: String, status: SyncStatus): Maybe<List<InterestSelection>> {
        return selectedInterestDAO.getByStatusSelection(userId, status)
            .flatMap { if (it.isNotEmpty()) Maybe.just(it) else Maybe.empty() }
    }

    companion object {

        // For Singleton instantiation
        @Volatile
        private var instance: RoomSelectedInterestLocalDataSource? = null

        /**
         * The first caller's DAO is used, and later arguments are ignored once the instance is
         * set.
         */
        fun getInstance(selectedInterestDAO: SelectedInterestDAO): RoomSelectedInterestLocalDataSource =
            instance ?: synchronized(this) {
                instance ?: RoomSelectedInterestLocalDataSource(selectedInterestDAO).also {
                    instance = it
                }
            }
    }

}
