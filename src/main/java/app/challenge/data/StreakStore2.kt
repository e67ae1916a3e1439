/*
 * Supplies the user's streak list as a Store4 stream that reads from the RewardDao table, refills
 * it from the API, and keeps one list in memory for a day. Each observeCollection call builds a
 * new store whose fetcher is keyed on the auth token from SharedPreferences, so the call throws
 * IllegalArgumentException when that token is absent. fetchCollection clears the table before
 * opening the stream, so the new stream starts from an empty database cache.
 */
package app.challenge.data

import android.content.SharedPreferences
import app.data.dao.RewardDao
import app.data.source.CollectionRepository
import app.remote.api.ApiService
import com.draroto.cover.architecture.domain.model.Streak2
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

@OptIn(ExperimentalTime::class)
class StreakStore2 constructor(
    private val api: ApiService,
    private val dao: RewardDao,
    private val preferences: SharedPreferences,
) : CollectionRepository {

    /**
     * Only the in-memory cache uses this expire-after-write time; the database copy is given no
     * expiry here.
     */
    private val cacheExpiry = 24.hours

    /**
     * Stored rewards are cleared first, so the reader reports no data from the database until a
     * fetch writes a new list.
     */
    override suspend fun fetchCollection(request: StoreRequest<String>) =
        dao.clearRewards().let { observeCollection(request) }

    override suspend fun clearItems() = dao.clearRewards()

    override fun observeCollection(request: StoreRequest<String>): Flow<StoreResponse<List<Streak2>>> {

        val userToken = preferences.getString("auth_info_token_key", null)

        // A non-null token becomes the key, and a missing token throws before any store is built.
        val key = when {
            userToken != null -> {
                userToken
            }
            else -> {
                throw IllegalArgumentException(
                    "Missing auth_info_token_key or auth_info_user_id_key"
                )
            }
        }

        val mapper = StreakMapper()

        // The writer replaces the whole table, clearing it before inserting, so rows from an
        // older, longer list do not remain alongside the new ones.
        val sourceOfTruth = SourceOfTruth.of<String, List<Streak2>, List<Streak2>>(
            reader = {
                dao.observeRewards().map { entities ->
                    // An empty cache is reported as missing data
                    entities.takeIf { it.isNotEmpty() }?.let { mapper.toDomainListFromEntities(it) }
                }
            },
            writer = { _, streaks ->
                dao.clearRewards()
                dao.insertRewards(mapper.toEntities(streaks))
            },
            deleteAll = {
                dao.clearRewards()
            },
        )

        // The store is built per call, so its memory cache is not shared between separate
        // observeCollection streams.
        return StoreBuilder.from(
            // The stored auth token is sent, not the request key
            fetcher = Fetcher.of { _: String ->
                mapper.toDomainList(api.getStreaks(key))
            },
            sourceOfTruth = sourceOfTruth,
        ).cachePolicy(
            MemoryPolicy.builder<String, List<Streak2>>().apply {
                // One entry is enough because each built store serves only the single request
                // passed to stream.
                setMaxSize(1L)
                setExpireAfterWrite(cacheExpiry)
            }.build()
        ).build().stream(request)
    }
}
