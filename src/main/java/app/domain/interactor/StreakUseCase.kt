/*
 * Serves streak lists through the repository's Store4-backed flow, with the caller's Fresh or
 * Cache choice setting the read policy and the origin tag on failure.
 */
package app.domain.interactor

import app.data.source.CollectionRepository
import app.navigation.UseCase
import com.draroto.cover.architecture.domain.model.Streak2
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** Observes streak collection with freshness semantics. */
class StreakUseCase(
    private val repository: CollectionRepository
) : UseCase<Flow<StoreResponse<List<Streak2>>>, StreakUseCase.Request>() {

    sealed class Request {
        data class Fresh(val endpoint: String = "streak") : Request()
        data class Cache(val endpoint: String = "streak") : Request()
    }

    override suspend fun execute(request: Request): Flow<StoreResponse<List<Streak2>>> {
        // Fresh bypasses memory and disk and always runs the fetcher; Cache with refresh false
        // returns stored data and fetches only when nothing is stored.
        val storeRequest = when (request) {
            is Request.Fresh -> StoreRequest.fresh(request.endpoint)
            is Request.Cache -> StoreRequest.cached(request.endpoint, false)
        }
        return try {
            repository.observeCollection(storeRequest)
        } catch (err: Exception) {
            val source = when (request) {
                is Request.Fresh -> ResponseOrigin.Fetcher
                is Request.Cache -> ResponseOrigin.Cache
            }
            // flowOf gives a cold flow that emits this single error to each collector and then
            // completes.
            flowOf(StoreResponse.Error.Exception(err, source))
        }
    }
}
