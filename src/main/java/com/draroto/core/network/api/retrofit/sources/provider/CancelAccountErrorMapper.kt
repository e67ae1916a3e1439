/*
 * Used by RFAuthenticationProvider.cancel: turns any failure into a failed Completable carrying a
 * NetworkException built from the original throwable.
 */
package com.draroto.core.network.api.retrofit.sources.provider

import com.draroto.core.network.exceptions.NetworkException
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal object CancelAccountErrorMapper : Function<Throwable, CompletableSource> {

    override fun apply(it: Throwable): CompletableSource =
        Completable.error(NetworkException(it))
}
