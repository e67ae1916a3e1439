/*
 * Turns any error from the version call into a failed Single that carries a NetworkException
 * wrapping the original throwable, so subscribers see one exception type.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import com.draroto.core.network.api.responses.VersionResponse
import com.draroto.core.network.exceptions.NetworkException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object VersionErrorMapper :Function<Throwable, SingleSource<out VersionResponse>>{
    override fun apply(it: Throwable): SingleSource<out VersionResponse> =
        Single.error(NetworkException(it))

}
