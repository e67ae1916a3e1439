package app.data.store

import com.draroto.core.data.entities.Cohort
import t.b.b
import t.b.j

/**
 * Cohort is saved whole but read back by user id.
 */
interface CohortStore {
    fun save(cohort: Cohort): b

    fun get(userId: String): j<Cohort>
}
