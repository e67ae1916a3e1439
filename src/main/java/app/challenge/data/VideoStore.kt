/*
 * Builds a Store4 stream of the remaining-video data for a request. It reads the auth token from
 * shared preferences, fetches from the API with that token and maps the result through
 * VideoMapper. The settings DAO is both where fetched data is written and the observed source of
 * truth. A new store with a one-entry, 24-hour memory cache is built on every call, so the memory
 * cache is not shared between streams. The call throws when no token is stored, and clearLimits
 * empties only the DAO cache.
 */
package app.challenge.data

import android.content.SharedPreferences
import app.data.dao.SettingsDao
import app.data.source.LimitRepository
import app.remote.api.ApiService
import com.draroto.cover.architecture.domain.model.Video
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
class VideoStore(
    private val api: ApiService,
    private val dao: SettingsDao,
    private val preferences: SharedPreferences,
) : LimitRepository {

    override fun observeLimits(request: StoreRequest<String>): Flow<StoreResponse<Video>> {
        val currentToken = preferences.getString("auth_info_token_key", null)
        val mapper = VideoMapper()

        return if (currentToken != null) {
            // The token is captured when the stream is created, so fetches for this stream keep
            // using it even if the stored token changes later.
            val fetcher: Fetcher<String, Video> = Fetcher.of { mapper.fromDto(api.getRemainingVideos(currentToken)) }

            val source: SourceOfTruth<String, Video, Video> = SourceOfTruth.of(
                reader = { dao.observeSettings().map { it?.let { mapper.fromEntity(it) } } },
                writer = { _, input ->
                    dao.clearCache()
                    dao.upsertSettings(mapper.toEntity(input))
                }
            )

            StoreBuilder.from(fetcher, source)
                .cachePolicy(
                    MemoryPolicy
                        .builder<String, Video>()
                        .setMaxSize(1)
                        .setExpireAfterWrite(CACHE_DURATION)
                        .build()
                )
                .build()
                .stream(request)
        } else {
            // This is thrown as soon as observeLimits is called, before any flow exists, so
            // callers must catch it at the call site and not in the flow.
            throw IllegalArgumentException("Missing auth_info_token_key or auth_info_user_id_key")
        }
    }


    override suspend fun clearLimits() = dao.clearCache()

    companion object {
        private val CACHE_DURATION = 24.hours
    }
}
