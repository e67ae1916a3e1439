/*
 * Builds a cold flow of store responses for the transaction list, calling the repository once per
 * step on the IO dispatcher. The sealed params select cached only, fresh only, or cached then
 * fresh. Each path emits Loading before calling the repository, then emits the repository's
 * response. An exception becomes an Error tagged with the origin being fetched at that moment.
 */
package app.domain.interactor

import app.data.source.OnceRepository
import com.draroto.cover.architecture.domain.model.Transaction2 as Transaction
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TransactionsInteractor(
    private val repository: OnceRepository
) {

    /**
     * Every variant carries the same store key, defaulting to "transactions"; only the variant
     * type decides which fetches run.
     */
    sealed class TransactionsParams{
        data class Cache(
            val key: String = "transactions"
        ):TransactionsParams()
        data class Fresh(
            val key: String = "transactions"
        ):TransactionsParams()
        data class Both(
            val key: String = "transactions"
        ):TransactionsParams()
    }

    operator fun invoke(
        params: TransactionsParams
    ): Flow<StoreResponse<List<Transaction>>> {
        // Nothing runs until collection, and flowOn(Dispatchers.IO) moves the builder's repository
        // calls off the collector's dispatcher.
        return flow {
            // A var so that Both can switch it to Fetcher before its network step, letting the
            // catch report which stage failed.
            var type = when (params) {
                is TransactionsParams.Cache -> {
                    ResponseOrigin.SourceOfTruth
                }
                is TransactionsParams.Fresh -> {
                    ResponseOrigin.Fetcher
                }
                is TransactionsParams.Both -> {
                    ResponseOrigin.SourceOfTruth
                }
            }
            try {
                // Collectors see this Loading before any data or error.
                emit(StoreResponse.Loading(type))
                when (params){
                    is TransactionsParams.Cache -> {
                        emit(
                            repository.fetchOnce(
                                StoreRequest.cached(
                                    key = params.key,
                                    refresh = false
                                )
                            )
                        )
                    }
                    is TransactionsParams.Fresh -> {
                        emit(
                            repository.fetchOnce(
                                StoreRequest.fresh(
                                    params.key
                                )
                            )
                        )
                    }
                    is TransactionsParams.Both -> {
                        // Cached data first (or an empty list), then a fresh fetch
                        emit(
                            repository.fetchOnce(
                                StoreRequest.cached(
                                    key = params.key,
                                    refresh = false
                                )
                            ).takeIf { it is StoreResponse.Data }
                                ?: StoreResponse.Data(
                                    emptyList<Transaction>(),
                                    ResponseOrigin.SourceOfTruth
                                )
                        )
                        type = ResponseOrigin.Fetcher
                        emit(StoreResponse.Loading(type))
                        emit(
                            repository.fetchOnce(
                                StoreRequest.fresh(
                                    params.key
                                )
                            )
                        )
                    }
                }
            }catch (e:Exception){
                // For Both, a failure on the cached read reports SourceOfTruth, while a failure on
                // the fresh fetch reports Fetcher.
                emit(StoreResponse.Error.Exception(e, type))
            }
        }.flowOn(Dispatchers.IO)
    }

}
