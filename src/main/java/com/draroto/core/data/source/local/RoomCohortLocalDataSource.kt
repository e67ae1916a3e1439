/*
 * Reads cohorts by name from the DAO and, after each successful insert, pushes the saved cohort
 * onto a hot stream exposed by onCohort. Because the subject does not replay, observers see only
 * saves made after they subscribe. One instance is shared per process.
 */
package com.draroto.core.data.source.local

import app.data.store.CohortStore
import com.draroto.core.data.dao.CohortDAO
import com.draroto.core.data.entities.Cohort
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RoomCohortLocalDataSource private constructor(private val cohortDAO: CohortDAO) : CohortStore {

    private val cohortStream: PublishSubject<Cohort> = PublishSubject.create()

    override fun get(name: String): Maybe<Cohort> = cohortDAO.getByName(name)

    fun onCohort(): Observable<Cohort> = cohortStream

    /**
     * onNext runs only when the insert completes, so a failed insert emits nothing.
     */
    override fun save(data: Cohort): Completable = cohortDAO.insert(data).doOnComplete { cohortStream.onNext(data) }

    companion object {

        @Volatile private var instance: RoomCohortLocalDataSource? = null

        fun getInstance(cohortDAO: CohortDAO): RoomCohortLocalDataSource {
            return instance ?: synchronized(this) {
                instance ?: RoomCohortLocalDataSource(cohortDAO).also { instance = it }
            }
        }
    }
}
