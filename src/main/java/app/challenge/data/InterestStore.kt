/*
 * Streams interests for the signed-in user through a Store that reads from the transaction-value
 * table and, when that has nothing, fetches from the API and writes the result back into the
 * table. The token and user id come from shared preferences at call time, and InterestMapper
 * converts fetched DTOs and stored entities to and from Interest2.
 */
package app.challenge.data

import android.content.SharedPreferences
import app.data.dao.TransactionValueDao
import app.data.source.ItemRepository
import app.remote.api.ApiService
import com.draroto.cover.architecture.domain.model.Interest2
import com.dropbox.android.external.store4.ExperimentalStoreApi
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.time.Duration.Companion.hours
import kotlin.time.ExperimentalTime

internal class InterestStore(
    private val api: ApiService,
    private val dao: TransactionValueDao,
    private val preferences: SharedPreferences,
) : ItemRepository {

    @OptIn(ExperimentalStoreApi::class, ExperimentalTime::class)
    override fun observeItems(request: StoreRequest<String>): Flow<StoreResponse<List<Interest2>>> {
        // Both values must already be saved. If either is missing, the exception is thrown at call
        // time, before any flow exists.
        val token = preferences.getString("auth_info_token_key", null)
        val userId = preferences.getString("auth_info_user_id_key", null)

        if (token == null || userId == null)
            throw IllegalArgumentException("Missing auth_info_token_key or auth_info_user_id_key")

        val converter = InterestMapper()
        // A new Store, with its own memory cache, is built on every call, so that cache only
        // serves the flow returned here.
        return StoreBuilder.from<String, List<Interest2>, List<Interest2>>(fetcher = Fetcher.of {
            // Each fetch calls the API with the saved credentials and converts every returned DTO.
            // The writer below then stores the list, ignoring the key.
            api.getInterests(token = token, userId = userId).interests.map { dto -> converter.dtoToDomain(dto) }
        }, sourceOfTruth = SourceOfTruth.of(reader = {
            // An empty table reads as no data, so the fetcher is asked instead
            dao.observeTransactionValues().map {
                it.ifEmpty { null }?.let { entity -> converter.entitiesToDomains(entity) }
            }
        }, writer = { _, dtops ->
            dao.insertTransactionValues(converter.domainToEntities(dtops))
        }, deleteAll = { dao.clearTransactionValues() }))
            .cachePolicy(
                MemoryPolicy.builder<Any, Any>()
                    .setMaxSize(1)
                    .setExpireAfterWrite(cacheDuration)
                    .build()
            ).build().stream(request)
    }

    companion object {
        /**
         * Memory-cache entries expire this long after they are written, and are then read again
         * from the table.
         */
        private val cacheDuration = 24.hours
    }
}
