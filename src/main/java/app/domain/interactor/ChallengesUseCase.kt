/*
 * Turns a Cache or Fresh request into a Store4 request and returns the repository's flow of
 * challenge lists. If starting the observation throws, it returns a one-item error flow instead.
 * Callers collect the flow, and the request kind picks both the store policy and the origin
 * reported on failure.
 */
package app.domain.interactor

import app.data.source.ChallengeRepository
import app.navigation.UseCase
import com.draroto.cover.architecture.domain.model.Challenge2
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** Observes challenges, read from the cache or fetched fresh. */
class ChallengesUseCase(
    private val repository: ChallengeRepository
) : UseCase<Flow<StoreResponse<List<Challenge2>>>, ChallengesUseCase.Request>() {

    sealed class Request {
        data class Fresh(val endpoint: String = "challenge") : Request()
        data class Cache(val endpoint: String = "challenge") : Request()
    }

    override suspend fun execute(request: Request): Flow<StoreResponse<List<Challenge2>>> {
        // Cache reads stored data and, with refresh false, fetches only when none exists; Fresh
        // skips the cache and always asks the fetcher.
        val storeRequest = when (request) {
            is Request.Cache -> StoreRequest.cached(request.endpoint, false)
            is Request.Fresh -> StoreRequest.fresh(request.endpoint)
        }
        return try {
            repository.observeChallenges(storeRequest)
        } catch (err: Exception) {
            val source = when (request) {
                is Request.Cache -> ResponseOrigin.Cache
                is Request.Fresh -> ResponseOrigin.Fetcher
            }
            flowOf(StoreResponse.Error.Exception(err, source))
        }
    }
}
