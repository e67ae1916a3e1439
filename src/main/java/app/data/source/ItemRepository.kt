/*
 * Defines one operation: a keyed stream of interest lists, each emission wrapped in a Store
 * response.
 */
package app.data.source

import com.draroto.cover.architecture.domain.model.Interest2
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow

interface ItemRepository {
    fun observeItems(request: StoreRequest<String>): Flow<StoreResponse<List<Interest2>>>
    
}
