/*
 * Turns any failure of the rewards request into a failed Single holding a NetworkException built
 * from that throwable, before mapping runs.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import com.draroto.core.network.api.responses.JSONRewardsList
import com.draroto.core.network.exceptions.NetworkException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object RewardsErrorMapper : Function<Throwable, SingleSource<out JSONRewardsList>> {

    override fun apply(it: Throwable): SingleSource<out JSONRewardsList> {
        return Single.error(NetworkException(it))
    }
}
