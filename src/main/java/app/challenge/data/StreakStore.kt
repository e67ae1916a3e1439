/*
 * Streak repository that keeps the API client and a 24-hour cache duration; it takes the dao and
 * preferences but does not store them.
 */
package app.challenge.data

import app.data.dao.BaseDao
import app.data.source.MarkerRepository
import app.remote.api.ApiService
import com.draroto.core.data.helpers.SharedPreferenceHelper
import kotlin.time.Duration.Companion.hours

internal class StreakStore(
    private val api: ApiService,
    dao: BaseDao,
    preferences: SharedPreferenceHelper
) : MarkerRepository {

    companion object {
        private val cacheDuration = 24.hours
    }
}
