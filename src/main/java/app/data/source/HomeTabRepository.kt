/*
 * Defines a keyed stream of home tabs and a suspending refresh that takes no key and returns
 * nothing.
 */
package app.data.source

import com.draroto.cover.architecture.domain.model.HomeTab
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow

interface HomeTabRepository {
    fun observeHomeTabs(request: StoreRequest<String>): Flow<StoreResponse<List<HomeTab>>>
    suspend fun refreshHomeTabs()
    
    
}
