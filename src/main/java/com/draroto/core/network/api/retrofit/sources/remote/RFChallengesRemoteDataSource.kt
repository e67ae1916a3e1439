/*
 * Passes the challenge list and challenge start calls straight to the Retrofit user API,
 * converting request errors into NetworkException through the two error mappers; results are
 * otherwise unchanged.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import app.api.remote.ChallengeApi
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.network.api.request.ChallengeRequest
import com.draroto.core.network.api.responses.JSONChallenge
import com.draroto.core.network.api.retrofit.client.UserApi
import io.reactivex.Single

class RFChallengesRemoteDataSource private constructor(private val userApi: UserApi) : ChallengeApi {
    companion object {
        @Volatile
        private var instance: RFChallengesRemoteDataSource? = null

        /**
         * The first UserApi passed in is kept; later calls return that instance whatever argument
         * they pass, since null is checked both before and inside the lock.
         */
        fun getInstance(userApi: UserApi): RFChallengesRemoteDataSource {
            if (instance == null) {
                instance = synchronized(this) {
                    instance ?: RFChallengesRemoteDataSource(userApi).also { instance = it }
                }
            }
            return instance as RFChallengesRemoteDataSource
        }
    }

    /**
     * Only the token from authInfo goes into the request.
     */
    fun getChallenges(authInfo: AuthInfo, offset: Int): Single<List<JSONChallenge>> {
        return userApi.getChallenges(authInfo.token)
                .onErrorResumeNext(ChallengesErrorMapper)
    }


    override fun startChallenges(token: String, request: ChallengeRequest): Single<JSONChallenge> {
        return userApi.startChallenge(token, request)
                .onErrorResumeNext(ChallengeErrorMapper)
    }
}
