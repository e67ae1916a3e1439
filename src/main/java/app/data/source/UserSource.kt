/*
 * Defines a keyed stream of Balance2 values, each emission wrapped in a Store response.
 */
package app.data.source

import com.draroto.cover.architecture.domain.model.Balance2
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow

interface UserSource {
    fun observeUser(request: StoreRequest<String>): Flow<StoreResponse<Balance2>>
    
}
