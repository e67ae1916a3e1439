/*
 * Turns any error from a cohort Single into a failed Single whose error is a NetworkException
 * built from the original throwable, so downstream sees one exception type.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import com.draroto.core.data.entities.Cohort
import com.draroto.core.network.exceptions.NetworkException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Wraps cohort loading failures in NetworkException before they reach CohortToPointInfoMapper.
 */
internal object PointInfoCohortErrorMapper : Function<Throwable, SingleSource<out Cohort>> {

    override fun apply(it: Throwable): SingleSource<out Cohort> {
        return Single.error(NetworkException(it))
    }
}
