/*
 * Turns any error from the streaks call into a failed Single that carries a NetworkException
 * wrapping the original throwable, so subscribers see one exception type.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import com.draroto.core.network.api.retrofit.client.JSONStreaks
import com.draroto.core.network.exceptions.NetworkException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object StreaksErrorMapper: Function<Throwable, SingleSource<out JSONStreaks>> {
    override fun apply(it: Throwable): SingleSource<out JSONStreaks> {
        return Single.error(NetworkException(it))
    }

}
