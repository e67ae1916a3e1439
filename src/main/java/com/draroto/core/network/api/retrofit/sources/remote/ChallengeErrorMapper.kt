/*
 * Replaces any error from a single-challenge request with a failed Single holding a
 * NetworkException around the original throwable, used by the challenge start call.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import com.draroto.core.network.api.responses.JSONChallenge
import com.draroto.core.network.exceptions.NetworkException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object ChallengeErrorMapper : Function<Throwable, SingleSource<JSONChallenge>> {
    override fun apply(it: Throwable): SingleSource<JSONChallenge> {
        return Single.error(NetworkException(it))
    }
}
