/*
 * Turns a fetched Cohort into the signed-in user's PointInfo, for use as the flatMap step of a
 * reactive chain. A PointInfoDraft is filled with the user id, the current time and one
 * TransactionValue for each recognised transaction type. The draft's build() then supplies the
 * returned source.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import app.model.PointInfoDraft
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.Cohort
import com.draroto.core.data.entities.PointInfo
import com.draroto.core.data.entities.TransactionValue
import com.draroto.core.data.types.TransactionType
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.util.Date

internal class CohortToPointInfoMapper(private val authInfo: AuthInfo) : Function<Cohort, SingleSource<out PointInfo>> {

    override fun apply(jsonCohort: Cohort): SingleSource<PointInfo> {
        return PointInfoDraft().apply {
            userId = authInfo.userId
            // lastUpdate is the time of mapping, not a time carried by the cohort.
            lastUpdate = Date()

            // Each entry overwrites its slot, so if the cohort lists the same type twice, the
            // later entry wins. A slot with no matching entry keeps whatever the draft starts
            // with.
            jsonCohort.transactionValues.forEach { transactionValue ->
                when (transactionValue.transactionType) {
                    TransactionType.WELCOME -> {
                        // Only value and pacing come from the cohort; the 1 and false arguments
                        // are the same for every type.
                        welcome = TransactionValue(
                            transactionValue.value,
                            1,
                            false,
                            transactionValue.pacing
                        )
                    }
                    TransactionType.INTERSTITIAL -> {
                        interstitial = TransactionValue(
                            transactionValue.value,
                            1,
                            false,
                            transactionValue.pacing
                        )
                    }
                    TransactionType.REWARDED -> {
                        // REWARDED entries fill the video slot rather than a slot of the same
                        // name.
                        video = TransactionValue(
                            transactionValue.value,
                            1,
                            false,
                            transactionValue.pacing
                        )
                    }
                    TransactionType.COVER -> {
                        cover = TransactionValue(
                            transactionValue.value,
                            1,
                            false,
                            transactionValue.pacing
                        )
                    }
                    else -> {}
                }
            }
        }.build()
    }
}
