/*
 * Submits a challenge request through the repository. If starting that submission fails, the
 * failure is reported and turned into a single error response from the fetcher. Network failures
 * with code 0 or 17 produce a user-facing toast, and every other failure is only logged.
 */
package app.domain.interactor

import app.core.DrarotoLogger as AppLogger
import app.data.source.ChallengeRepository
import app.cover.device.ErrorMapper
import app.cover.device.ToastNotifier
import com.draroto.core.network.api.request.ChallengeRequest
import com.draroto.core.network.exceptions.NetworkException
import com.draroto.cover.architecture.domain.model.Challenge2
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ChallengeStatusUpdater(
    private val repository: ChallengeRepository,
    private val exceptionHandler: ErrorMapper,
    private val errorUtil: ToastNotifier
) {
    /**
     * Assumes that when isNetworkFailure returns true, the throwable can be read as a
     * NetworkException. Any other code is logged with the HTTP-style error text.
     */
    private fun displayConnectionError(throwable: Throwable) {
        if (exceptionHandler.isNetworkFailure(throwable)) {
            when ((throwable as NetworkException).getCode()) {
                0 -> errorUtil.showOfflineToast()
                17 -> errorUtil.showServerDownToast()

                else -> {
                    AppLogger.error(
                        "UpdateChallenges.kt displayConnectionErrorToast(): ${throwable.getCode()}\n${throwable.getErrorAsHttpMessage()}"
                    )
                }
            }
        } else {
            AppLogger.error("UpdateChallenges.sendChallengeStatus error: ${throwable.localizedMessage}")
        }
    }

    suspend fun sendChallengeStatus(request: ChallengeRequest): Flow<StoreResponse<Challenge2?>> {
        // Only exceptions thrown by the submitChallenge call itself are caught here; errors
        // emitted later while the flow is collected go to the collector.
        return try {
            repository.submitChallenge(request = request)
        } catch (t: Exception) {
            displayConnectionError(t)
            // On failure the caller still gets a flow, and its one item is the error.
            flowOf(StoreResponse.Error.Exception(error = t, origin = ResponseOrigin.Fetcher))
        }
    }
}
