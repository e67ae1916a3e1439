/*
 * Picks a cached or fresh Store4 policy for the interests key and returns the repository's flow of
 * interest lists. A setup exception is replaced with a flow that emits one error.
 */
package app.domain.interactor

import app.data.source.ItemRepository
import app.navigation.UseCase
import com.draroto.cover.architecture.domain.model.Interest2
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** Observes interests with freshness semantics. */
class InterestsUseCase(
    private val repository: ItemRepository
) : UseCase<Flow<StoreResponse<List<Interest2>>>, InterestsUseCase.Request>() {

    /**
     * Both variants default to the same key, so a Cache and a Fresh request built with defaults
     * address one store entry and differ only in read policy; passing another endpoint reads a
     * different entry.
     */
    sealed class Request {
        data class Fresh(val endpoint: String = "interests") : Request()
        data class Cache(val endpoint: String = "interests") : Request()
    }

    override suspend fun execute(request: Request): Flow<StoreResponse<List<Interest2>>> {
        val storeRequest = when (request) {
            is Request.Cache -> StoreRequest.cached(request.endpoint, false)
            is Request.Fresh -> StoreRequest.fresh(request.endpoint)
        }
        return try {
            repository.observeItems(storeRequest)
        } catch (err: Exception) {
            val source = when (request) {
                is Request.Cache -> ResponseOrigin.Cache
                is Request.Fresh -> ResponseOrigin.Fetcher
            }
            flowOf(StoreResponse.Error.Exception(err, source))
        }
    }
}
