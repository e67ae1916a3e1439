/*
 * Exposes one cohort as a Store4 stream. The fetcher gets cohorts from the API, or maps default
 * data when the token is empty. The writer stores the result through the DAO, and the reader
 * observes it back by name. Auth values come from SharedPreferences before anything is built. Each
 * observeCover call builds its own mapper, store and memory cache, so only the DAO is shared
 * between streams.
 */
package app.challenge.data

import android.content.SharedPreferences
import app.data.dao.CohortDao
import app.data.entities.CohortEntity
import app.remote.api.ApiService
import app.data.source.CoverRepository
import com.draroto.core.data.app.DefaultDataProvider
import com.draroto.cover.architecture.domain.model.Cohort2 as CohortModel
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
internal class CohortStore(
    private val api: ApiService,
    private val dao: CohortDao,
    private val preferences: SharedPreferences,
    private val defaultDataProvider: DefaultDataProvider<CohortEntity>
) : CoverRepository {

    override fun observeCover(request: StoreRequest<String>): Flow<StoreResponse<CohortModel>> {
        val token = preferences.getString("auth_info_token_key", null)
        val userId = preferences.getString("auth_info_user_id_key", null)
        // Throws IllegalArgumentException when either preference key is absent, before any store
        // is built.
        require(
            token != null && userId != null
        ) { "Missing auth_info_token_key or auth_info_user_id_key" }

        // Name of the last written cohort; the reader observes the cohort with this name
        var cohortName = ""
        val mapper = CohortMapper()

        // The writer updates cohortName before inserting, so a reader started afterwards looks up
        // the cohort just written; it also stores a second copy built by mapper.toCohort.
        return StoreBuilder.from(
            fetcher = Fetcher.of fetcher@{ _: String ->
                if (token.isNullOrEmpty()) {
                    // require has already ruled out null, so only an empty token reaches here, and
                    // the API is not called.
                    return@fetcher mapper.toCohortDomain(defaultDataProvider.data)
                }

                return@fetcher mapper.fromCohortDto(api.getCohorts(token))
            },
            sourceOfTruth = SourceOfTruth.of(
                reader = { _: String ->
                    dao.observeCohort(cohortName)
                        .map { it?.let { mapper.toCohortDomain(it) } }
                },
                writer = { _: String, output: CohortModel ->
                    cohortName = output.name
                    dao.insertCohort(mapper.toCohortEntity(output))
                    dao.insertServerCohort(mapper.toCohort(output))
                }
            )
        ).cachePolicy(
            MemoryPolicy.builder<String, CohortModel>()
                .setMaxSize(1)
                .setExpireAfterWrite(CACHE_TTL)
                .build()
        )
            .build()
            .stream(request)
    }

    /**
     * Writes only the cohort entity, without the second copy the writer stores and without
     * changing the name a stream reads.
     */
    override suspend fun saveCover(cohortDomain: CohortModel) {
        dao.insertCohort(CohortMapper().toCohortEntity(cohortDomain))
    }

    companion object {
        private val CACHE_TTL: Duration = 24.hours
    }
}
