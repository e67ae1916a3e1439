/*
 * Declares one call that starts challenges for a cohort id and emits a JSONChallenge.
 */
package app.api.remote

import com.draroto.core.network.api.request.ChallengeRequest
import com.draroto.core.network.api.responses.JSONChallenge
import io.reactivex.Single

interface ChallengeApi {

    fun startChallenges(cohortId: String, request: ChallengeRequest): Single<JSONChallenge>
}
