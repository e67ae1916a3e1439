package app.api.remote

import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.Reward
import t.b.s_2

/**
 * Returns the whole list, with no paging, unlike RewardStore.getPaging.
 */
interface RewardApi {
    fun get(authInfo: AuthInfo): s_2<List<Reward>>
}
