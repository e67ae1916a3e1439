/*
 * Declares one call that fetches a Cohort using the caller's AuthInfo.
 */
package app.api.remote

import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.Cohort
import io.reactivex.Single

interface CohortApi {
    fun get(authInfo: AuthInfo): Single<Cohort>
}
