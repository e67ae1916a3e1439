/*
 * Converts the reply of the extra-field update from JSONUserProfile to UserProfile with
 * toUserProfile, for use in Single.map.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import com.draroto.core.data.entities.UserProfile
import com.draroto.core.network.api.responses.JSONUserProfile
import io.reactivex.functions.Function

object UserProfileExtraMapper: Function<JSONUserProfile, UserProfile> {
    override fun apply(it: JSONUserProfile): UserProfile {
        return it.toUserProfile()
    }
}
