/*
 * Builds the home tab stream: the request type chooses whether Store4 may answer from its cache,
 * and the repository supplies the flow of tab lists.
 */
package app.domain.interactor

import app.data.source.HomeTabRepository
import app.navigation.UseCase
import com.draroto.cover.architecture.domain.model.HomeTab
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** Observes home tab structure. */
class HomeTabsUseCase(
    private val repository: HomeTabRepository
) : UseCase<Flow<StoreResponse<List<HomeTab>>>, HomeTabsUseCase.Request>() {

    sealed class Request {
        data class Fresh(val endpoint: String = "home") : Request()
        data class Cache(val endpoint: String = "home") : Request()
    }

    override suspend fun execute(request: Request): Flow<StoreResponse<List<HomeTab>>> {
        val storeRequest = when (request) {
            is Request.Fresh -> StoreRequest.fresh(request.endpoint)
            is Request.Cache -> StoreRequest.cached(request.endpoint, false)
        }
        return try {
            repository.observeHomeTabs(storeRequest)
        } catch (err: Exception) {
            // The reported origin mirrors the policy that was asked for, so a failed Fresh request
            // reads as a Fetcher error and a failed Cache request as a Cache error, even though
            // the failure came from the call rather than either source.
            val source = when (request) {
                is Request.Fresh -> ResponseOrigin.Fetcher
                is Request.Cache -> ResponseOrigin.Cache
            }
            flowOf(StoreResponse.Error.Exception(err, source))
        }
    }
}
