/*
 * Reads and updates a user profile through UserApi, sending the token from AuthInfo each time and
 * turning each JSONUserProfile reply into a UserProfile through a mapper object. Both update calls
 * rewrap failures as NetworkException, while the plain read passes its errors through unchanged.
 * Callers get the one shared instance through getInstance.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import app.api.remote.UserProfileApi
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.UserProfile
import com.draroto.core.network.api.request.ExtraFieldRequest
import com.draroto.core.network.api.responses.JSONUserProfile
import com.draroto.core.network.api.retrofit.client.UserApi
import io.reactivex.Single

class RFUserProfileRemoteDataSource private constructor(private val userApi: UserApi) :
    UserProfileApi {

    override fun get(authInfo: AuthInfo): Single<UserProfile> =
        userApi.getUserProfile(authInfo.token)
            .map(UserProfileMapper)

    /**
     * The profile is converted to JSONUserProfile before sending, and the Single emits the
     * server's reply, not the data that was sent.
     */
    override fun post(
        data: UserProfile,
        authInfo: AuthInfo
    ): Single<UserProfile> = userApi.updateUserProfile(authInfo.token, JSONUserProfile.fromUserProfile(data))
            .map(UserProfileUpdateMapper)
            .onErrorResumeNext(UserProfileUpdateErrorMapper)

    /**
     * The ExtraFieldRequest is sent as given, with no conversion.
     */
    override fun postExtra(
        data: ExtraFieldRequest,
        authInfo: AuthInfo
    ): Single<UserProfile> = userApi.updateExtras(authInfo.token, data)
            .map(UserProfileExtraMapper)
            .onErrorResumeNext(UserProfileExtraErrorMapper)

    companion object {
        @Volatile
        private var instance: RFUserProfileRemoteDataSource? = null

        fun getInstance(userApi: UserApi) =
            instance ?: synchronized(this) {
                instance ?: RFUserProfileRemoteDataSource(userApi)
                    .also { instance = it }
            }
    }
}
