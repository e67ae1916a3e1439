/*
 * Forwards a Cohort2 challenge to SubmitChallengeUseCase.submit and suspends until that call
 * returns.
 */
package app.balance2

import androidx.lifecycle.MutableLiveData
import app.domain.interactor.SubmitChallengeUseCase
import com.draroto.cover.architecture.domain.model.Cohort2
import com.dropbox.android.external.store4.StoreResponse

class CohortProvider constructor(private val getCohort: SubmitChallengeUseCase) {
    private val cohort = MutableLiveData<StoreResponse<Cohort2>>()

    /**
     * Returns nothing, so callers get no result of the submission from here.
     */
    suspend fun fetchCohort(challenge: Cohort2) {
        getCohort.submit(challenge)
    }
}
