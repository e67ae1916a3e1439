/*
 * Requests the daily challenge list from the list repository under the key daily_challenge and
 * returns its response stream.
 */
package app.domain.interactor

import app.data.source.ListRepository
import com.draroto.cover.architecture.domain.model.DailyChallenge
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow

class DailyChallengeInteractor(private val repository: ListRepository) {
    suspend fun getDailyChallenges(): Flow<StoreResponse<List<DailyChallenge>>> {
        // A fresh request skips cached data and goes to the fetcher.
        return repository.fetchList(
            request = StoreRequest.fresh("daily_challenge")
        )
    }
}
