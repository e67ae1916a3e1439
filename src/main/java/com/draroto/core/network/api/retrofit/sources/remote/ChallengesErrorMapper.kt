/*
 * Replaces any error from the challenge list request with a failed Single of a NetworkException
 * wrapping the original throwable, so the list stream fails with one uniform exception type.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import com.draroto.core.network.api.responses.JSONChallenge
import com.draroto.core.network.exceptions.NetworkException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object ChallengesErrorMapper : Function<Throwable, SingleSource<MutableList<JSONChallenge>>> {

    override fun apply(it: Throwable): SingleSource<MutableList<JSONChallenge>> {
        return Single.error(NetworkException(it))
    }
}
