/*
 * Converts any cohort request error into a failed Single whose NetworkException wraps the original
 * throwable; used before the cohort mapping step.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import com.draroto.core.network.api.responses.JSONCohort
import com.draroto.core.network.exceptions.NetworkException
import io.reactivex.Single
import io.reactivex.SingleSource

internal object CohortErrorMapper: io.reactivex.functions.Function<Throwable, SingleSource<JSONCohort>> {
    override fun apply(it: Throwable): SingleSource<JSONCohort> {
        return Single.error(NetworkException(it))
    }
}
