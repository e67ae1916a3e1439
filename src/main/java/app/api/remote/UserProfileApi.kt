package app.api.remote

import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.UserProfile
import com.draroto.core.network.api.request.ExtraFieldRequest
import t.b.s_2

/**
 * postExtra sends only the extra fields, while post sends the whole profile; both return a
 * UserProfile.
 */
interface UserProfileApi {
    fun get(authInfo: AuthInfo): s_2<UserProfile>

    fun post(userProfile: UserProfile,
        authInfo: AuthInfo): s_2<UserProfile>

    fun postExtra(extraFieldRequest: ExtraFieldRequest, authInfo: AuthInfo): s_2<UserProfile>
}
