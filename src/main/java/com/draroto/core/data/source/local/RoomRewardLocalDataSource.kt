/*
 * Wraps the reward DAO as a RewardStore keyed by cohort, and every list query turns an empty
 * result into an empty Maybe. save pushes the saved list to onRewards subscribers and delete
 * pushes an empty list, while deleteFromCohort only logs. Events fire in doOnComplete, so nothing
 * is emitted unless the returned Completable is subscribed and completes.
 */
package com.draroto.core.data.source.local

import app.data.store.RewardStore
import app.core.DrarotoLogger as Logger
import com.draroto.core.data.dao.RewardDAO
import com.draroto.core.data.entities.Reward
import io.reactivex.Maybe
import io.reactivex.subjects.PublishSubject
import io.reactivex.Completable
import io.reactivex.Observable

class RoomRewardLocalDataSource private constructor(private val rewardDAO: RewardDAO) :
    RewardStore {


    private val rewardsStream = PublishSubject.create<List<Reward>>()

    override fun deleteFromCohort(cohort:String): Completable {
        return rewardDAO.deleteFromCohort(cohort).doOnComplete { Logger.debug("Reward db deleted")}
    }
    /**
     * Observers receive an empty list, not the removed rows.
     */
    fun delete(data: List<Reward>): Completable {
        return rewardDAO.delete(data).doOnComplete { rewardsStream.onNext(listOf()) }
    }

    fun get(cohort: String): Maybe<List<Reward>> {
        return rewardDAO
            .get(cohort)
            .flatMap { if (it.isNotEmpty()) Maybe.just(it) else Maybe.empty() }
    }

    override fun getByPoints(cohort: String): Maybe<List<Reward>> {
        return rewardDAO
            .getByPoints(cohort)
            .flatMap { if (it.isNotEmpty()) Maybe.just(it) else Maybe.empty() }
    }


    /**
     * A page past the last row yields an empty Maybe rather than an empty list.
     */
    override fun getPaging(cohort: String, offset: Int, limit: Int): Maybe<List<Reward>> {
        return rewardDAO.getPaging(cohort,limit, offset)
            .flatMap { if (it.isNotEmpty()) Maybe.just(it) else Maybe.empty() }
    }

    override fun save(data: List<Reward>): Completable {
        return rewardDAO.insert(data).doOnComplete { rewardsStream.onNext(data) }
    }


    fun onRewards(): Observable<List<Reward>> {
        return rewardsStream
    }

    companion object {

        // For Singleton instantiation
        @Volatile
        private var instance: RoomRewardLocalDataSource? = null

        /**
         * Returns the first instance built, and a DAO passed on later calls is not used.
         */
        fun getInstance(rewardDAO: RewardDAO) =
            instance ?: synchronized(this) {
                instance
                    ?: RoomRewardLocalDataSource(rewardDAO).also { instance = it }
            }
    }
}
