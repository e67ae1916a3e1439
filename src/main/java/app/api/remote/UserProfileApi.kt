/*
 * Declares calls to fetch a user profile, post a whole profile, or post an extra field, each
 * taking AuthInfo and each emitting the resulting UserProfile.
 */
package app.api.remote

import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.UserProfile
import com.draroto.core.network.api.request.ExtraFieldRequest
import io.reactivex.Single

interface UserProfileApi {
    fun get(authInfo: AuthInfo): Single<UserProfile>

    fun post(userProfile: UserProfile,
        authInfo: AuthInfo): Single<UserProfile>

    fun postExtra(extraFieldRequest: ExtraFieldRequest, authInfo: AuthInfo): Single<UserProfile>
}
