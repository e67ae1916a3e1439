/*
 * Builds a Cohort entity from a cohort response by copying its name, ad units and transaction
 * values into a draft and stamping the current time as the last update; the draft's build supplies
 * the resulting Single.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import app.model.CohortDraft
import com.draroto.core.data.entities.Cohort
import com.draroto.core.network.api.responses.JSONCohort
import io.reactivex.SingleSource
import java.util.Date

internal object CohortMapper : io.reactivex.functions.Function<JSONCohort, SingleSource<Cohort>> {
    override fun apply(jsonCohort: JSONCohort): SingleSource<Cohort> {
        val cohort = CohortDraft()
        cohort.name = jsonCohort.name
        cohort.adUnits = jsonCohort.adUnits
        cohort.lastUpdate = Date()
        cohort.transactionValues = jsonCohort.transactionValues
        return cohort.build()
    }
}
