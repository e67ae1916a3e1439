/*
 * Loads the user's cohort through the Retrofit user API, wraps request errors in NetworkException
 * and maps the response into a Cohort entity; one instance is kept per process.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import app.api.remote.CohortApi
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.Cohort
import com.draroto.core.network.api.retrofit.client.UserApi
import io.reactivex.Single

class RFCohortRemoteDataSource private constructor(private val userApi: UserApi) : CohortApi {
    companion object {
        @Volatile
        private var instance: RFCohortRemoteDataSource? = null

        fun getInstance(userApi: UserApi): RFCohortRemoteDataSource {
            if (instance == null) {
                instance = synchronized(this) {
                    instance ?: RFCohortRemoteDataSource(userApi).also { instance = it }
                }
            }
            return instance as RFCohortRemoteDataSource
        }
    }

    /**
     * The error mapper comes before flatMap, so failures raised while building the Cohort are not
     * wrapped in NetworkException.
     */
    override fun get(authInfo: AuthInfo): Single<Cohort> {
        return userApi.getCohort(authInfo.token)
                .onErrorResumeNext(CohortErrorMapper)
                .flatMap(CohortMapper)
    }
}
