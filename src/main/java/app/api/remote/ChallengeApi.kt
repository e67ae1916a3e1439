package app.api.remote

import com.draroto.core.network.api.request.ChallengeRequest
import com.draroto.core.network.api.responses.JSONChallenge
import t.b.s_2

/**
 * Challenges are started per cohort id.
 */
interface ChallengeApi {

    fun startChallenges(cohortId: String, request: ChallengeRequest): s_2<JSONChallenge>
}
