/*
 * Saves Reward lists, reads a user's rewards whole or paged by offset and limit, and deletes
 * rewards by cohort id.
 */
package app.data.store

import com.draroto.core.data.entities.Reward
import io.reactivex.Completable
import io.reactivex.Maybe

interface RewardStore {
    fun getByPoints(userId: String): Maybe<List<Reward>>

    fun save(all: List<Reward>): Completable

    fun getPaging(userId: String, offset: Int, limit: Int): Maybe<List<Reward>>

    fun deleteFromCohort(cohortId: String): Completable
}
