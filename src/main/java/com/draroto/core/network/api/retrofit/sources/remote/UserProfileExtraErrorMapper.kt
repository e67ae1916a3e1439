/*
 * Turns any error from the extra-field profile update into a failed Single that carries a
 * NetworkException wrapping the original throwable, so subscribers see one exception type.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import com.draroto.core.data.entities.UserProfile
import com.draroto.core.network.exceptions.NetworkException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object UserProfileExtraErrorMapper: Function<Throwable, SingleSource<out UserProfile>> {
    override fun apply(it: Throwable): SingleSource<out UserProfile> {
        return Single.error(NetworkException(it))
    }
}
