/*
 * Defines observe and fetch for daily challenges; both take the same keyed request and yield a
 * flow of Store responses.
 */
package app.data.source

import com.draroto.cover.architecture.domain.model.DailyChallenge
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow

interface ListRepository {
    fun observeList(request: StoreRequest<String>): Flow<StoreResponse<List<DailyChallenge>>>
    suspend fun fetchList(request: StoreRequest<String>): Flow<StoreResponse<List<DailyChallenge>>>
}
