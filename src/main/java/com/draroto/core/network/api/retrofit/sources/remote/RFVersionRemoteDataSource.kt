/*
 * Sends the app version using a raw token string instead of AuthInfo, and any failure is rewrapped
 * as a NetworkException by VersionErrorMapper; callers get the one shared instance through
 * getInstance.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import app.api.remote.SyncApi
import com.draroto.core.network.api.request.VersionRequest
import com.draroto.core.network.api.responses.VersionResponse
import com.draroto.core.network.api.retrofit.client.UserApi
import io.reactivex.Single

class RFVersionRemoteDataSource private constructor(private val userApi: UserApi): SyncApi {

    fun sendAppVersion(token: String, versionRequest: VersionRequest): Single<VersionResponse> =
        userApi.sendAppVersion(token, versionRequest)
            .onErrorResumeNext(VersionErrorMapper)

    companion object {
        @Volatile
        private var instance: RFVersionRemoteDataSource? = null

        // Only the first caller's userApi is kept, and later arguments are ignored.
        fun getInstance(userApi: UserApi) =
            instance ?: synchronized(this) {
                instance ?: RFVersionRemoteDataSource(userApi).also { instance = it }
            }
    }
}
