/*
 * Defines access to streak collections: observe and fetch take the same keyed request and yield
 * the same result type, plus a clearItems call.
 */
package app.data.source

import com.draroto.cover.architecture.domain.model.Streak2
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow

interface CollectionRepository {
    fun observeCollection(request: StoreRequest<String>): Flow<StoreResponse<List<Streak2>>>
    suspend fun fetchCollection(request: StoreRequest<String>): Flow<StoreResponse<List<Streak2>>>
    suspend fun clearItems()
    
}
