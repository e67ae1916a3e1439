/*
 * Fetches the app version from the API using the stored auth token and wraps the result in a
 * one-item Store response flow. A missing token throws before any request is made. Any failure
 * during the request is emitted as Data with a null value, so callers see no error responses from
 * this method.
 */
package app.challenge.data

import android.content.SharedPreferences
import app.data.source.AppVersionService
import app.remote.api.ApiService
import com.draroto.core.network.api.request.VersionRequest
import com.draroto.cover.architecture.remote.model.AppVersionDto
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class AppVersionStore(
    private val api: ApiService,
    private val preferences: SharedPreferences
) : AppVersionService {

    override suspend fun fetchAppVersion(versionRequest: VersionRequest): Flow<StoreResponse<AppVersionDto?>> {
        val token = preferences.getString("auth_info_token_key", null)
            ?: throw IllegalArgumentException("Missing auth_info_token_key")
        return try {
            // The request runs eagerly inside this suspend call, before the returned flow is
            // collected.
            flowOf(StoreResponse.Data(api.postAppVersion(token, versionRequest), ResponseOrigin.Fetcher))
        } catch (e: Throwable) {
            // A failed request is reported as empty data instead of an error
            flowOf(StoreResponse.Data(null, ResponseOrigin.Fetcher))
        }
    }
}
