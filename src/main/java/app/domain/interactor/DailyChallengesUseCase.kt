/*
 * Maps a daily challenge request to a Store4 read policy and hands back the repository's response
 * flow, so collectors see loading, data and error states. A failure while setting up the flow
 * becomes a single Error emission instead of an exception.
 */
package app.domain.interactor

import app.data.source.ListRepository
import app.navigation.UseCase
import com.draroto.cover.architecture.domain.model.DailyChallenge
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** Observes daily challenges, read from the cache or fetched fresh. */
class DailyChallengesUseCase(
    private val repository: ListRepository
) : UseCase<Flow<StoreResponse<List<DailyChallenge>>>, DailyChallengesUseCase.Request>() {

    sealed class Request {
        data class Fresh(val endpoint: String = "daily_challenge") : Request()
        data class Cache(val endpoint: String = "daily_challenge") : Request()
    }

    override suspend fun execute(request: Request): Flow<StoreResponse<List<DailyChallenge>>> {
        val storeRequest = when (request) {
            is Request.Cache -> StoreRequest.cached(request.endpoint, false)
            is Request.Fresh -> StoreRequest.fresh(request.endpoint)
        }
        // Only a throw from the observeList call itself lands in this catch; errors raised later,
        // while the returned flow is being collected, are not caught here.
        return try {
            repository.observeList(storeRequest)
        } catch (err: Exception) {
            val source = when (request) {
                is Request.Cache -> ResponseOrigin.Cache
                is Request.Fresh -> ResponseOrigin.Fetcher
            }
            flowOf(StoreResponse.Error.Exception(err, source))
        }
    }
}
