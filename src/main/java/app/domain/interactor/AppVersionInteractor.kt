/*
 * Wraps an OS version string in a version request and returns the service's response stream
 * unchanged.
 */
package app.domain.interactor

import app.data.source.AppVersionService
import com.draroto.core.network.api.request.VersionRequest
import com.draroto.cover.architecture.remote.model.AppVersionDto
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow

class AppVersionInteractor(
    private val repository: AppVersionService
) {
    suspend fun getAppVersion(osVersion: String): Flow<StoreResponse<AppVersionDto?>> {
        // There is no try/catch here, so any failure from the service reaches the caller directly.
        return repository.fetchAppVersion(
            request = VersionRequest(version = osVersion),
        )
    }
}
