/*
 * Replaces any failure in the interest update chain with a failed Single holding a
 * NetworkException. Because it sits after the mapping step, it also catches mapping errors.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import com.draroto.core.data.entities.InterestSelection
import com.draroto.core.network.exceptions.NetworkException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object InterestSelectionListErrorMapper : Function<Throwable, SingleSource<out List<InterestSelection>>> {
    override fun apply(it: Throwable): SingleSource<out List<InterestSelection>> {
        return Single.error(NetworkException(it))
    }
}
