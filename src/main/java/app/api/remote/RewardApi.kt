/*
 * Declares one call that fetches the list of Rewards for an AuthInfo.
 */
package app.api.remote

import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.Reward
import io.reactivex.Single

interface RewardApi {
    fun get(authInfo: AuthInfo): Single<List<Reward>>
}
