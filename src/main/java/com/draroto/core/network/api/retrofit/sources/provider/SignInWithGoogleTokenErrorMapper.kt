/*
 * Used by the bearerToken overload of signInWithGoogle: resumes any call failure as a failed
 * Single of JSONAuthInfo holding a NetworkException made from the cause.
 */
package com.draroto.core.network.api.retrofit.sources.provider

import com.draroto.core.network.api.responses.JSONAuthInfo
import com.draroto.core.network.exceptions.NetworkException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object SignInWithGoogleTokenErrorMapper : Function<Throwable, SingleSource<out JSONAuthInfo>> {

    override fun apply(it: Throwable): SingleSource<out JSONAuthInfo> =
        Single.error(NetworkException(it))
}
