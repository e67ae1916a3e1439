/*
 * Turns any failure of the selected-interests request into a failed Single holding a
 * NetworkException built from it, before the body reaches the parser.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import com.draroto.core.network.exceptions.NetworkException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import okhttp3.ResponseBody

internal object InterestSelectionErrorMapper : Function<Throwable, SingleSource<out ResponseBody>> {
    override fun apply(it: Throwable): SingleSource<out ResponseBody> {
        return Single.error(NetworkException(it))
    }
}
