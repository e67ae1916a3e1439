/*
 * Declares how the app version is fetched, returned as a flow of Store responses whose data may be
 * null.
 */
package app.data.source

import com.draroto.core.network.api.request.VersionRequest
import com.draroto.cover.architecture.remote.model.AppVersionDto
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow

interface AppVersionService {
    suspend fun fetchAppVersion(request: VersionRequest): Flow<StoreResponse<AppVersionDto?>>
    
}
