/*
 * Saves Cohort records and reads one back by user id as a Maybe.
 */
package app.data.store

import com.draroto.core.data.entities.Cohort
import io.reactivex.Completable
import io.reactivex.Maybe

interface CohortStore {
    fun save(cohort: Cohort): Completable

    fun get(userId: String): Maybe<Cohort>
}
