/*
 * Supplies point info built from the cohort, and the remaining video count from UserApi, each as a
 * Single. One instance is shared through getInstance, which keeps the first arguments it receives.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import app.api.remote.PointInfoApi
import app.cohort.CohortUseCases
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.PointInfo
import com.draroto.core.network.api.retrofit.client.UserApi
import io.reactivex.Single
import kotlin.jvm.internal.Ref

internal class RFPointInfoRemoteDataSource private constructor(
    private val userApi: UserApi,
    private val cohortUseCases: CohortUseCases
) : PointInfoApi {

    /**
     * Cohort errors go through the error mapper before CohortToPointInfoMapper builds PointInfo
     * with the caller's AuthInfo.
     */
    override fun get(authInfo: AuthInfo): Single<PointInfo> =
        cohortUseCases.getCohort()
            .onErrorResumeNext(PointInfoCohortErrorMapper)
            .flatMap(CohortToPointInfoMapper(authInfo))

    fun getRemainingVideos(authInfo: AuthInfo): Single<Int> {
        // Each call gets a fresh holder starting at 0, so a response without a remaining field
        // yields 0.
        val videosLeftToWatch = Ref.IntRef()
        videosLeftToWatch.element = 0
        return userApi.getRemainingVideos(authInfo.token)
            .map(RemainingVideosParser(videosLeftToWatch))
            .onErrorResumeNext(RemainingVideosErrorMapper)
    }

    companion object {

        @Volatile
        private var instance: RFPointInfoRemoteDataSource? = null

        fun getInstance(userApi: UserApi, cohortUseCases: CohortUseCases) = instance ?: synchronized(this) {
            instance ?: RFPointInfoRemoteDataSource(userApi, cohortUseCases).also { instance = it }
        }
    }

}
