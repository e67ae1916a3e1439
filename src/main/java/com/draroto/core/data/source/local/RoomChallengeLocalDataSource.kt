/*
 * Wraps the challenge DAO for bulk save, read and delete plus a single-record update, logging each
 * completed write through the logger Actions. get and save subscribe on the io scheduler; delete
 * and update do not, so they run on whatever thread subscribes unless the DAO or caller moves
 * them. One instance is shared per process.
 */
package com.draroto.core.data.source.local

import app.data.store.RecordUpdater
import com.draroto.core.data.dao.ChallengeDAO
import com.draroto.core.data.entities.Challenge
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

class RoomChallengeLocalDataSource
private constructor(private val challengeDAO: ChallengeDAO) : RecordUpdater {

    fun delete(): Completable = challengeDAO.delete().doOnComplete(ChallengeDeletedLogger)

    fun get(): Maybe<List<Challenge>> = challengeDAO.getAllChallenges().subscribeOn(Schedulers.io())

    // subscribeOn comes after doOnComplete, so the insert and the log line both run on the io
    // scheduler.
    fun save(data: List<Challenge>): Completable =
            challengeDAO.insert(data)
                    .doOnComplete(ChallengeSavedLogger)
                    .subscribeOn(Schedulers.io())

    // Forwards all seven arguments in the same order to updateChallengeTitle, so the parameter
    // order here must match the DAO method.
    override fun update(id: Int, title: String, progressCompleted : Int, description: String, points: Int, priority: Int, buttonText: String): Completable =
        challengeDAO
            .updateChallengeTitle(id, title, progressCompleted, description, points, priority,buttonText)
            .doOnComplete(ChallengeUpdatedLogger)

    companion object {

        @Volatile private var instance: RoomChallengeLocalDataSource? = null

        // Double-checked locking; the first ChallengeDAO passed in is kept and later ones are
        // ignored.
        fun getInstance(challengeDAO: ChallengeDAO): RoomChallengeLocalDataSource {
            return instance ?: synchronized(this) {
                instance ?: RoomChallengeLocalDataSource(challengeDAO).also { instance = it }
            }
        }
    }
}
