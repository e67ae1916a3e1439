/*
 * Returns the streak collection stream from the collection repository, requested fresh under the
 * key streak.
 */
package app.domain.interactor

import app.data.source.CollectionRepository
import com.draroto.cover.architecture.domain.model.Streak2
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow

class StreakInteractor(private val repository: CollectionRepository) {
    suspend fun getStreak(): Flow<StoreResponse<List<Streak2>?>> {
        // The list inside each response may be null, so callers must handle that case.
        return repository.fetchCollection(
            request = StoreRequest.fresh("streak"),
        )
    }
}
