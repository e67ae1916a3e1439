/*
 * Loads transactions through a Store4 cache. A fetcher pulls one page from the API using
 * credentials read from preferences, and a source of truth keeps the results in the progress DAO.
 * fetchOnce returns the first settled response. The store is built when the object is constructed,
 * or on the first fetchOnce call if that build failed.
 */
package app.challenge.data

import app.core.DrarotoLogger as AppLogger
import app.data.dao.ProgressDao
import app.data.source.OnceRepository
import app.remote.api.ApiService
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.cover.architecture.domain.model.Transaction2 as Transaction
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class TransactionStore(
    private val api: ApiService,
    private val dao: ProgressDao,
    private val preferences: SharedPreferenceHelper,

    ) : OnceRepository {

    /**
     * Nullable because the build in init may fail; fetchOnce rebuilds it whenever it is still
     * null.
     */
    private var store: Store<String, List<Transaction>>? = null

    init {
        try {
            store = createStore()
        } catch (e: Exception) {
            // Failure is only logged, so construction still succeeds and the store stays null
            // until fetchOnce.
            AppLogger.error("Error creating transaction store: ${e.localizedMessage}")
        }
    }

    private fun createStore(): Store<String, List<Transaction>> {
        // These are lambdas, so each fetch and read uses the values saved at that moment; a
        // missing key gives an empty string.
        val token = { preferences.get("auth_info_token_key", "") }
        val userId = { preferences.get("auth_info_user_id_key", "") }
        val transactionMapper = TransactionMapper2()

        // The request key is ignored, so every key fetches the same page with the fixed arguments
        // 100, 0 and "-received".
        val fetcher = Fetcher.of { _: String ->
            api.getTransactions(token(), userId(), 100, 0, "-received").results
                .map(transactionMapper::toDomain)
        }

        // The writer stores mapped entities and deleteAll clears every progress row, whatever key
        // is used.
        val sourceOfTruth = SourceOfTruth.of(
            reader = { _: String ->
                // An empty cache is reported as missing so the fetcher is used
                dao.observeProgressByStatus(status = userId(), value = 100).map {
                    if (it.isEmpty()) null else transactionMapper.toDomains(it)
                }
            },
            writer = { _: String, output: List<Transaction> ->
                dao.insertProgress(transactionMapper.toEntities(output))
            },
            deleteAll = { dao.clearProgress() },
        )

        // Store4 saves fetcher output through the writer and serves responses from the reader.
        return StoreBuilder.from(
            fetcher = fetcher,
            sourceOfTruth = sourceOfTruth
        ).build()
    }

    /**
     * A rebuild failure here is not caught and reaches the caller. If the stream ends without a
     * data or error response, an Error message with Fetcher origin is returned instead.
     */
    override suspend fun fetchOnce(request: StoreRequest<String>): StoreResponse<List<Transaction>> {
        if (store == null) {
            store = createStore()
        }
        // Skips loading and no-new-data states and returns the first real response
        return store?.stream(request)
            ?.filterNot { it is StoreResponse.Loading || it is StoreResponse.NoNewData }
            ?.firstOrNull() ?: StoreResponse.Error.Message("Transaction store null", ResponseOrigin.Fetcher)
    }
}
