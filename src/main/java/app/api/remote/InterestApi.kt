package app.api.remote

import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.Interest
import com.draroto.core.data.entities.InterestSelection
import t.b.s_2

/**
 * post sends interests and returns the selections; get lists all interests.
 */
interface InterestApi {
    fun post(interests: List<Interest>, authInfo: AuthInfo): s_2<List<InterestSelection>>

    fun get(authInfo: AuthInfo): s_2<List<Interest>>

    fun getUserInterests(authInfo: AuthInfo): s_2<List<InterestSelection>>
}
