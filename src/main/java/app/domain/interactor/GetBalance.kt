/*
 * Reads the user's balance as a store4 response flow, using Params to choose a cached or a fresh
 * StoreRequest keyed by the endpoint name. get runs that flow on the IO dispatcher, skips Loading
 * and NoNewData, and returns the first remaining response's data, which is null when that response
 * is an error.
 */
package app.domain.interactor

import app.data.source.UserSource
import app.navigation.UseCase
import com.draroto.cover.architecture.domain.model.Balance2 as Balance
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class GetBalance(private val repository: UserSource)
    : UseCase<Flow<StoreResponse<Balance>>, GetBalance.Params>() {

    sealed class Params {
        data class Cache(val endpoint: String = "balance") : Params()
        data class Fresh(val endpoint: String = "balance") : Params()
    }

    suspend fun get(params: Params) = createSource(params)
        .filterNot { it is StoreResponse.Loading || it is StoreResponse.NoNewData }
        .flowOn(Dispatchers.IO)
        .first().dataOrNull()

    override suspend fun createSource(params: Params): Flow<StoreResponse<Balance>> {
        // Cache passes false for refresh, so the store serves stored data without also starting a
        // network fetch.
        val parameters = when (params) {
            is Params.Cache -> StoreRequest.cached(params.endpoint, false)
            is Params.Fresh -> StoreRequest.fresh(params.endpoint)
        }

        // Only exceptions thrown while creating the flow are caught here; errors emitted later
        // pass through as responses. The error's origin follows the requested kind.
        return try {
            repository.observeUser(parameters)
        } catch (error: Exception) {
            flowOf(StoreResponse.Error.Exception(error, origin = when (params) {
                is Params.Cache -> ResponseOrigin.Cache
                is Params.Fresh -> ResponseOrigin.Fetcher
            }))
        }
    }
}
