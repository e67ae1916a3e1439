package app.cohort

import com.draroto.core.data.app.DefaultDataProvider
import com.draroto.core.data.entities.Cohort
import io.reactivex.Single

/**
 * Provides the cohort held by a {@link DefaultDataProvider}.
 */

class CohortProvider(private val defaultDataProvider: DefaultDataProvider<Cohort>) {
    /**
     * fromCallable defers getData until subscription. A thrown exception or a null result reaches
     * subscribers as an error.
     */
    fun getCohort(): Single<Cohort> = Single.fromCallable { defaultDataProvider.data }
}
