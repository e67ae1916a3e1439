package app.cohort

import app.api.remote.CohortApi
import app.data.store.CohortStore
import app.usecase.auth.AuthInfoUseCases
import com.draroto.core.data.entities.Cohort
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * CohortUseCases
 *
 * Use case responsible for retrieving cohort from the RemoteCohortSource
 */

class CohortUseCases(
        private val authInfoUseCases: AuthInfoUseCases,
        private val cohortLocalDataSource: CohortStore,
        private val cohortRemoteDataSource: CohortApi
) {

    /**
     *
     * Retrieves the cohort from the local source; on failure it is requested from the
     * remote source and stored locally.
     *
     * @return a single with the cohort information
     */

    fun getCohort(): Single<Cohort> = authInfoUseCases
            .get()
            .flatMap { authInfo -> cohortLocalDataSource
                    .get(authInfo.cohort)
                    .switchIfEmpty(
                        cohortRemoteDataSource.get(authInfo)
                                .flatMap { cohortLocalDataSource.save(it)
                                        .toSingle(CohortCallable(it))
                                } )}
            .subscribeOn(Schedulers.io())

    /**
     * Method used to store locally the cohort information
     *
     * @return nothing
     */

   fun saveCohort(cohort: Cohort) {
       cohortLocalDataSource.save(cohort)
               .subscribeOn(Schedulers.io())
               .subscribe({}, {})
   }


}
