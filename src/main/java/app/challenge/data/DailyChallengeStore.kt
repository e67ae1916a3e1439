package app.challenge.data

import android.content.SharedPreferences
import app.data.dao.DailyChallengeDao
import app.data.source.ListRepository
import app.remote.api.ApiService
import com.draroto.cover.architecture.domain.model.DailyChallenge
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.time.ExperimentalTime
import kotlin.time.Duration.Companion.hours

/**
 * Store responsible for retrieving and caching the user's list of daily challenges.
 *
 * @property api API service used to fetch challenge data from the server.
 * @property dao Data access object for storing challenges locally.
 * @property preferences Shared preferences providing the authentication token.
 */
@OptIn(ExperimentalTime::class)
class DailyChallengeStore(
    private val api: ApiService,
    private val dao: DailyChallengeDao,
    private val preferences: SharedPreferences
) : ListRepository {

    /** Companion object storing constant configuration values. */
    private companion object {
        /**
         * Entries in the in-memory cache expire 24 hours after they are written. The DAO-backed
         * source of truth is not governed by this duration.
         */
        val cacheDuration = 24.hours
    }

    /**
     * Clears cached challenges and returns the challenge stream for [request].
     *
     * @param request identifier used by the store to distinguish requests.
     * @return flow emitting challenge data wrapped in store responses.
     */
    override suspend fun fetchList(request: StoreRequest<String>) =
        dao.clearDailyChallenges().let {
            // The local table is emptied before the stream is built, so challenges cached earlier
            // are not replayed from disk. The caller sees only data written by a later fetch.
            observeList(request)
        }

    /**
     * Provides a reactive stream of daily challenges backed by the network and a local cache.
     *
     * @param request identifier used by the store to distinguish requests.
     * @return flow emitting challenge lists wrapped in store responses.
     */
    override fun observeList(request: StoreRequest<String>): Flow<StoreResponse<List<DailyChallenge>>> {
        // The token is read on every call. If it is missing, this throws here, before any flow is
        // returned, rather than surfacing as an error response in the stream.
        val token =
            preferences.getString("auth_info_token_key", null) ?: throw IllegalArgumentException("Missing auth_info_token_key or auth_info_user_id_key")

        val challengeMapper = DailyChallengeMapper()
        // The key is ignored, so every request key fetches the same list for the token captured
        // above.
        val fetcher = Fetcher.of { _: String ->
            val challengesDto = api.getDailyChallenges(token = token)
            challengeMapper.dtoToDomains(challengesDto)
        }
        // The reader ignores the key as well. The writer clears the table before inserting, so
        // each write replaces the whole list and no rows from a previous response survive.
        val sourceOfTruth = SourceOfTruth.of(
            reader = { key: String ->
                dao.observeDailyChallenges().map {
                    challengeMapper.entitiesToDomain(it)
                }
            },
            writer = { _: String, challengeList: List<DailyChallenge> ->
                dao.clearDailyChallenges()
                val challengesEntity = challengeMapper.toEntities(challengeList)
                dao.insertDailyChallenges(challengesEntity)
            },
            deleteAll = {
                dao.clearDailyChallenges()
            }
        )

        // A new store, with its own single-entry memory cache, is built on each call. The cache is
        // therefore not shared between separate calls to observeList.
        val store = StoreBuilder.from(fetcher, sourceOfTruth).cachePolicy(
            MemoryPolicy
                .builder<Any, Any>()
                .setMaxSize(1)
                .setExpireAfterWrite(cacheDuration)
                .build()
        ).build()
        // Whether the fetcher runs or cached data is served first depends on the refresh setting
        // carried by the request.
        return store.stream(request = request)
    }
}
