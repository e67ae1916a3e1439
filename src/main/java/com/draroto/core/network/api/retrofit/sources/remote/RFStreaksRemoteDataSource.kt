/*
 * Fetches streaks for the token in an AuthInfo as a Single of JSONStreaks, and any failure is
 * rewrapped as a NetworkException by StreaksErrorMapper; callers get the one shared instance
 * through getInstance.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import app.api.remote.MarkerApi
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.network.api.retrofit.client.JSONStreaks
import com.draroto.core.network.api.retrofit.client.UserApi
import io.reactivex.Single

class RFStreaksRemoteDataSource private constructor(private val userApi: UserApi): MarkerApi {
    fun getStreaks(authInfo: AuthInfo, offset: Int): Single<JSONStreaks> =
        userApi.getStreaks(authInfo.token)
            .onErrorResumeNext(StreaksErrorMapper)

    companion object {
        @Volatile
        private var instance: RFStreaksRemoteDataSource? = null

        // The first check skips the lock once the instance exists, and the second check inside the
        // lock stops two threads from each building one.
        fun getInstance(userApi: UserApi) =
            instance ?: synchronized(this) {
                instance ?: RFStreaksRemoteDataSource(userApi).also { instance = it }
            }
    }
}
