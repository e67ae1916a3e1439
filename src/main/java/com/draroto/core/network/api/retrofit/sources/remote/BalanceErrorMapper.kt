/*
 * Turns any error from the balance request into a failed Single carrying a NetworkException that
 * wraps the original throwable, so callers see one exception type.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import com.draroto.core.network.api.responses.JSONBalanceList
import com.draroto.core.network.exceptions.NetworkException
import io.reactivex.Single
import io.reactivex.SingleSource

internal object BalanceErrorMapper: io.reactivex.functions.Function<Throwable, SingleSource<JSONBalanceList>> {
    override fun apply(it: Throwable): SingleSource<JSONBalanceList> {
        return Single.error(NetworkException(it))
    }
}
