/*
 * Used by the single-argument signInWithGoogle: converts any call failure into a failed Single of
 * JSONAuthInfo carrying a NetworkException constructed from the original throwable.
 */
package com.draroto.core.network.api.retrofit.sources.provider

import com.draroto.core.network.api.responses.JSONAuthInfo
import com.draroto.core.network.exceptions.NetworkException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object SignInWithGoogleErrorMapper : Function<Throwable, SingleSource<out JSONAuthInfo>> {

    override fun apply(it: Throwable): SingleSource<out JSONAuthInfo> =
        Single.error(NetworkException(it))
}
