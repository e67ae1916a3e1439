/*
 * Fetches the reward list over UserApi as a Single, wrapping request failures in NetworkException
 * before RewardsMapper converts the response. getInstance shares one instance and keeps the first
 * userApi it receives.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import app.api.remote.RewardApi
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.Reward
import com.draroto.core.network.api.retrofit.client.UserApi
import io.reactivex.Single

internal class RFRewardsRemoteDataSource private constructor(private val userApi: UserApi) : RewardApi {

    override fun get(authInfo: AuthInfo): Single<List<Reward>> = userApi.getRewards(authInfo.token)
        .onErrorResumeNext(RewardsErrorMapper)
        .map(RewardsMapper(authInfo))

    companion object {

        @Volatile
        private var instance: RFRewardsRemoteDataSource? = null

        fun getInstance(userApi: UserApi) = instance ?: synchronized(this) {
            instance ?: RFRewardsRemoteDataSource(userApi).also { instance = it }
        }
    }

}
