/*
 * Turns any failure in the remaining-videos chain into a failed Single holding Android's
 * NetworkErrorException, built from that throwable.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import android.accounts.NetworkErrorException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object RemainingVideosErrorMapper : Function<Throwable, SingleSource<out Int>> {
    override fun apply(it: Throwable): SingleSource<out Int> {
        return Single.error(NetworkErrorException(it))
    }
}
