/*
 * Converts a fetched interest list into Interest entities in response order, tagging each with the
 * signed-in user's id; an empty list gives an empty result.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.Interest
import com.draroto.core.network.api.responses.JSONInterestList
import io.reactivex.functions.Function

internal class InterestMapper(
    private val authInfo: AuthInfo
) : Function<JSONInterestList, List<Interest>> {
    override fun apply(jsonList: JSONInterestList): List<Interest> = mutableListOf<Interest>().apply {
        jsonList.interests.forEach {
            add(it.toInterest(authInfo.userId))
        }
    }

}
