/*
 * Turns any failure of the interest list request into a failed Single holding a NetworkException
 * built from that throwable.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import com.draroto.core.network.api.responses.JSONInterestList
import com.draroto.core.network.exceptions.NetworkException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object InterestErrorMapper : Function<Throwable, SingleSource<out JSONInterestList>> {

    override fun apply(it: Throwable): SingleSource<out JSONInterestList> {
        return Single.error(NetworkException(it))
    }
}
