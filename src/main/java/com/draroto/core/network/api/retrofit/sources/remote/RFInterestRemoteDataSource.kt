/*
 * Serves interest data over UserApi: all interests, a user's selections, and posting a new
 * selection, each as a Single. Each call pairs a request with one error mapper and one mapper or
 * parser from this package, built with the caller's AuthInfo.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import app.api.remote.InterestApi
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.Interest
import com.draroto.core.data.entities.InterestSelection
import com.draroto.core.network.api.responses.JSONInterestSelection
import com.draroto.core.network.api.responses.JSONInterestSelectionList
import com.draroto.core.network.api.retrofit.client.UserApi
import io.reactivex.Single

internal class RFInterestRemoteDataSource private constructor(private val userApi: UserApi) : InterestApi {

    /**
     * The error mapper comes before map, so only request failures become NetworkException; a
     * failure inside InterestMapper passes through unchanged.
     */
    override fun get(authInfo: AuthInfo): Single<List<Interest>> = userApi.getInterests(authInfo.token)
        .onErrorResumeNext(InterestErrorMapper)
        .map(InterestMapper(authInfo))

    override fun getUserInterests(authInfo: AuthInfo): Single<List<InterestSelection>> {
        return userApi.getSelectedInterests(
            token = authInfo.token,
            user = authInfo.userId
        )
            .onErrorResumeNext(InterestSelectionErrorMapper)
            .map(InterestSelectionParser(authInfo))
    }

    override fun post(data: List<Interest>, authInfo: AuthInfo): Single<List<InterestSelection>> {
        val jsonData = JSONInterestSelectionList(interests = data.map { JSONInterestSelection.fromInterest(it) }.toList())
        // Here map runs first, so errors from both the request and InterestSelectionMapper reach
        // the error mapper.
        return userApi.updateInterests(authInfo.token, authInfo.userId, jsonData)
            .map(InterestSelectionMapper(authInfo))
            .onErrorResumeNext(InterestSelectionListErrorMapper)
    }

    companion object {

        @Volatile
        private var instance: RFInterestRemoteDataSource? = null

        /**
         * The volatile read skips the lock once an instance exists. Later calls return the first
         * instance and ignore their userApi argument.
         */
        fun getInstance(userApi: UserApi) = instance ?: synchronized(this) {
            instance ?: RFInterestRemoteDataSource(userApi).also { instance = it }
        }
    }

}
