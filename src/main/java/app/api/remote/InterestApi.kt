/*
 * Declares calls that post interests and get selections back, fetch the interest list, and fetch
 * the user's selections, each taking AuthInfo.
 */
package app.api.remote

import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.Interest
import com.draroto.core.data.entities.InterestSelection
import io.reactivex.Single

interface InterestApi {
    fun post(interests: List<Interest>, authInfo: AuthInfo): Single<List<InterestSelection>>

    fun get(authInfo: AuthInfo): Single<List<Interest>>

    fun getUserInterests(authInfo: AuthInfo): Single<List<InterestSelection>>
}
