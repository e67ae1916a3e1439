package app.data.store

import com.draroto.core.data.entities.Reward
import t.b.b
import t.b.j

/**
 * getPaging reads a window given by offset and limit; deleteFromCohort works by cohort id, not
 * user id.
 */
interface RewardStore {
    fun getByPoints(userId: String): j<List<Reward>>

    fun save(all: List<Reward>): b

    fun getPaging(userId: String, offset: Int, limit: Int): j<List<Reward>>

    fun deleteFromCohort(cohortId: String): b
}
