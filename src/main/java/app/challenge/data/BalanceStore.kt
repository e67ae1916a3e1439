/*
 * Builds a Store that streams the user's balance: it fetches it from the API with the stored
 * token, writes it through the DAO and reads it back from the DAO as the source of truth.
 * Credentials are read from preferences on every call, and each observeUser call builds its own
 * Store and memory cache.
 */
package app.challenge.data

import android.content.SharedPreferences
import app.data.dao.BalanceDao
import app.data.source.UserSource
import app.remote.api.ApiService
import com.draroto.cover.architecture.domain.model.Balance2 as Balance
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.time.ExperimentalTime
import kotlin.time.Duration.Companion.days

@OptIn(ExperimentalTime::class)
class BalanceStore(
    private val api: ApiService,
    private val dao: BalanceDao,
    private val preferences: SharedPreferences
) : UserSource {

    companion object {
        private val expiry = 1.days
    }

    override fun observeUser(request: StoreRequest<String>) : Flow<StoreResponse<Balance>> {
        val token =  preferences.getString("auth_info_token_key", null)
        val userId = preferences.getString("auth_info_user_id_key", null)
        // Both the token and the user id must be present, otherwise this throws before any Store
        // is built.
        if (token == null || userId == null) {
            throw IllegalArgumentException("Missing auth_info_token_key or auth_info_user_id_key")
        }
        val mapper = BalanceMapper(userId)

        val fetcher = Fetcher.of { _: String ->
            val balances = api.getBalances(token)
            mapper.toBalance(balances)
        }

        // The request key is ignored: the reader always queries the stored userId, and the writer
        // saves whatever balance it receives.
        val sourceOfTruth = SourceOfTruth.of(
            reader = { id: String -> dao.observeBalance(userId).map { it?.let { mapper.toBalanceModel(it) } } },
            writer = { id: String, balance: Balance -> dao.updateBalance(mapper.toEntity(balance)) }
        )

        // The memory cache holds at most one balance and drops it one day after it was written.
        val cachePolicy = MemoryPolicy.builder<String, Balance>()
            .setMaxSize(1)
            .setExpireAfterWrite(expiry)
            .build()

        return StoreBuilder.from(
            fetcher = fetcher,
            sourceOfTruth = sourceOfTruth)
            .cachePolicy(cachePolicy)
            .build()
            .stream(request)
    }
}
