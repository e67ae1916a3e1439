/*
 * Converts the interest update response into InterestSelection entities for the signed-in user, in
 * response order. toList returns a read-only copy of the working list.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.InterestSelection
import com.draroto.core.network.api.responses.JSONInterestSelectionList
import io.reactivex.functions.Function

internal class InterestSelectionMapper(
    private val authInfo: AuthInfo
) : Function<JSONInterestSelectionList, List<InterestSelection>> {
    override fun apply(jsonList: JSONInterestSelectionList): List<InterestSelection> =
        mutableListOf<InterestSelection>().apply {
            jsonList.interests.forEach {
                add(it.toInterestSelection(authInfo.userId))
            }
        }.toList()
}
