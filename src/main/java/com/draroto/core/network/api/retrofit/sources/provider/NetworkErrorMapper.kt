/*
 * Turns any upstream error into a failed Single carrying a NetworkException that wraps the
 * original throwable, for use with onErrorResumeNext on Transaction streams.
 */
package com.draroto.core.network.api.retrofit.sources.provider

import com.draroto.core.data.entities.Transaction
import com.draroto.core.network.exceptions.NetworkException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object NetworkErrorMapper: Function<Throwable, SingleSource<out Transaction>> {
    override fun apply(it: Throwable): SingleSource<out Transaction> = Single.error(NetworkException(it))
}
