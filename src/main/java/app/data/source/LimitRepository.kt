/*
 * Defines a keyed stream of one Video per emission, plus a suspending clear with no arguments.
 */
package app.data.source

import com.draroto.cover.architecture.domain.model.Video
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow

interface LimitRepository {
    fun observeLimits(request: StoreRequest<String>): Flow<StoreResponse<Video>>
    suspend fun clearLimits()
}
