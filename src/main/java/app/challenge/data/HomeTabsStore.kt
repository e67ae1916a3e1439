/*
 * Streams the home tab list through a Store4 store that loads from the API with the saved auth
 * token, writes the result to the database through the DAO, and reads cached tabs back from the
 * database. Every call to observeHomeTabs builds a fresh store, so its one-entry memory cache with
 * a 24-hour expiry lasts only as long as the returned flow. The String request key is ignored by
 * the fetcher, reader and writer. refreshHomeTabs clears the table, and the reader then emits
 * null, which counts as having no cached data.
 */
package app.challenge.data

import app.data.source.HomeTabRepository
import app.data.dao.HomeTabDao
import app.remote.api.ApiService
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.cover.architecture.domain.model.HomeTab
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

@OptIn(ExperimentalTime::class)
class HomeTabsStore(
    private val api: ApiService,
    private val dao: HomeTabDao,
    private val preferences: SharedPreferenceHelper
) : HomeTabRepository {
    override fun observeHomeTabs(request: StoreRequest<String>): Flow<StoreResponse<List<HomeTab>>> {
        val userAuthKey: String? = preferences.get("auth_info_token_key", null)
        val userId: String? = preferences.get("auth_info_user_id_key", null)

        // Throws IllegalArgumentException before any store is built if either preference is
        // absent, so callers must be logged in.
        require(userAuthKey != null && userId != null){"Missing auth_info_token_key or auth_info_user_id_key"}
        val mapper = HomeTabMapper()

        // Fetcher
        val fetcher = Fetcher.of { _: String ->
            val dto = api.getHomeTabs(userAuthKey)
            // Turns each entry of the response's home list into a HomeTab, keeping the API's
            // order.
            dto.home.map(mapper::toHomeTabFromDto)
        }

        // SourceOfTruth
        val sourceOfTruth = SourceOfTruth.of(
            reader = { _: String ->
                dao.observeHomeTabs()
                    .map {
                        // An empty table counts as no cached data
                        if (it.isEmpty()) null
                        else mapper.toHomeTabsFromEntities(it)
                    }
            },
            writer = { _: String, tabs: List<HomeTab> ->
                dao.insertHomeTabs(mapper.toTabEntities(tabs))
            },
            deleteAll = { dao.clearHomeTabs() }
        )

        // One entry is enough because every request shares the same data regardless of its key.
        val memoryPolicy: MemoryPolicy<String, List<HomeTab>> = MemoryPolicy.builder<String, List<HomeTab>>()
            .setMaxSize(1L)
            .setExpireAfterWrite(CACHE_DURATION)
            .build()


        val store = StoreBuilder.from(
            fetcher = fetcher,
            sourceOfTruth = sourceOfTruth,
        ).cachePolicy(memoryPolicy)
            .build()

        return store.stream(request)
    }

    override suspend fun refreshHomeTabs() {
        // Emptying the table makes the reader emit null, so an active stream treats the cache as
        // missing rather than showing an empty list.
        dao.clearHomeTabs()
    }

    companion object {
        private val CACHE_DURATION = 24.hours
    }
}
