/*
 * Converts a fetched rewards list into Reward entities in response order. Each is given the cohort
 * from the caller's AuthInfo, not the user id that the other mappers use.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.Reward
import com.draroto.core.network.api.responses.JSONRewardsList
import io.reactivex.functions.Function

internal class RewardsMapper(
    private val authInfo: AuthInfo
) : Function<JSONRewardsList, List<Reward>> {
    override fun apply(jsonList: JSONRewardsList) = mutableListOf<Reward>().apply {
        jsonList.rewards.forEach {
            add(it.toReward(authInfo.cohort))
        }
    }
}
