/*
 * Implements ChallengeRepository on top of an API service, a DAO and SharedPreferences that hold
 * the auth token. observeChallenges builds a new Store on each call from three parts. A fetcher
 * loads challenges with the token and maps the DTOs. A source of truth replaces the DAO's rows
 * with each fetched list and streams them back as domain models. A one-entry memory cache is also
 * configured. submitChallenge posts one challenge, writes its progress through the DAO and wraps
 * the result in a single-item flow tagged as coming from the fetcher. Both network methods read
 * the token first and throw if it is absent.
 */
package app.challenge.data

import android.content.SharedPreferences
import app.data.dao.ChallengeDao
import app.data.source.ChallengeRepository
import app.remote.api.ApiService
import com.draroto.core.data.types.TransactionType
import com.draroto.core.network.api.request.ChallengeRequest
import com.draroto.cover.architecture.domain.model.Challenge2
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlin.time.Duration.Companion.hours
import kotlin.time.ExperimentalTime

/**
 * The opt-in covers the kotlin.time Duration used for CACHE_DURATION.
 */
@OptIn(ExperimentalTime::class)
class ChallengeStore(
    private val api: ApiService,
    private val dao: ChallengeDao,
    private val preferences: SharedPreferences
): ChallengeRepository {

    companion object {
        /**
         * Applies only to the in-memory cache through setExpireAfterWrite. It does not remove rows
         * from the DAO.
         */
        private val CACHE_DURATION = 24.hours
    }

    /**
     * Also called by the source-of-truth writer before each insert, so every fetch replaces the
     * stored set.
     */
    override suspend fun clearChallenges() {
        dao.clearChallenges()
    }

    override suspend fun updateTransactionType(type: TransactionType) {
        // Passes the type's toString form, the same string form that ChallengeMapper matches on.
        dao.markChallengeSeen(type.toString())
    }

    /**
     * The network post and the DAO write both run while this suspend call executes, not when the
     * returned flow is collected. The flow only replays the finished result. If the token is
     * missing, requireNotNull throws IllegalArgumentException before any request is sent.
     */
    override suspend fun submitChallenge(request: ChallengeRequest): Flow<StoreResponse<Challenge2>> {
        // Extract necessary data needed for underlying data source
        val token: String = requireNotNull(preferences.getString("auth_info_token_key", null)) {
            "Missing auth_info_token_key or auth_info_user_id_key"
        }

        // If the response's badge had no id, the progress row is written with challengeId -1. When
        // the DTO carries no progress, every progress argument passed here is null.
        return api
            .postChallenge(
                token = token,
                request = request,
            )
            .let { challengeDto ->
                ChallengeMapper()
                    .fromDto(challengeDto)
                    .also { dao.insertChallengeProgress(
                        challengeId = it.id,
                        progressId =  it.progressId,
                        percentageComplete =  it.percentageComplete,
                        progress = it.progress,
                        awardedAt = it.awardedAt,
                        progressStatus= it.progressStatus,
                        userId = it.userId)
                    }.let { flowOf(StoreResponse.Data(value = it, origin = ResponseOrigin.Fetcher)) }
            }
    }

    /**
     * The token is read once, here, and captured by the fetcher, so a later token change does not
     * reach this stream. Each call builds its own Store and memory cache, and separate calls share
     * no in-memory entries.
     */
    override fun observeChallenges(request: StoreRequest<String>): Flow<StoreResponse<List<Challenge2>>> {
        // Extract necessary data needed for underlying data source
        val token: String = requireNotNull(preferences.getString("auth_info_token_key", null)) {
            "Missing auth_info_token_key or auth_info_user_id_key"
        }

        // Shared by the fetcher and the source-of-truth lambdas.
        val challengeMapper = ChallengeMapper()
        // The key is ignored. Every key sends the same getChallenges request, so the request's key
        // does not choose which challenges are fetched.
        val fetcher = Fetcher.of { key: String ->
            api
                .getChallenges(token)
                .map { challengeMapper.fromDto(it) } // Fetcher maps DTO to model
        }

        // The reader also ignores the key and streams the whole table. The writer clears the table
        // before inserting, so stored rows match the latest fetch exactly. Single-key delete is
        // disabled, and deleteAll clears everything.
        val sourceOfTruth = SourceOfTruth.of<String, List<Challenge2>, List<Challenge2>>(
            reader = { key ->
                dao
                    .observeChallenges()
                    .map { challengeMapper.toDomains(it) } // SourceOfTruth maps entity to model
            },
            writer = { key, challenges ->
                clearChallenges()
                dao
                    .insertChallenges(challengeMapper.toEntities(challenges))
                },
            delete = null,
            deleteAll = { dao.clearChallenges() }
        )

        // With a size of 1, a request with a different key evicts the previous in-memory entry. An
        // entry expires 24 hours after it is written.
        val memoryPolicy = MemoryPolicy
            .builder<Any, Any>()
            .setMaxSize(1) // Hold 1 entry in cache memory
            .setExpireAfterWrite(CACHE_DURATION)
            .build()

        val store = StoreBuilder
            .from(fetcher, sourceOfTruth)
            .cachePolicy(memoryPolicy)
            .build()

        // The StoreRequest decides whether cached or stored data is served or a fresh fetch is
        // forced.
        return store.stream(request)
    }
}
