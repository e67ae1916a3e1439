/*
 * Logs the user out on the server with the current AuthInfo. Analytics user properties are reset
 * only when that call completes. Errors from the logout call are swallowed, so the returned
 * Completable completes even when the server fails, but the properties then stay as they were. All
 * work is subscribed on the IO scheduler.
 */
package app.usecase.auth

import com.draroto.core.network.api.request.LogoutRequest
import app.api.account.AuthApi
import app.analytics.AnalyticsLogger
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class LogoutUseCase(
    private val authInfoUseCases: AuthInfoUseCases,
    private val authenticationProvider: AuthApi,
    private val triggerUserPropertiesUseCase: AnalyticsLogger
) {

    private fun clearUserProperties() {
        // Each key is logged without a value, and then registered is set to "false".
        // draroto_user_id is the key SignInUseCases sets.
        triggerUserPropertiesUseCase.logKey("points_balance")
        triggerUserPropertiesUseCase.logKey("draroto_gender")
        triggerUserPropertiesUseCase.logKey("draroto_interests")
        triggerUserPropertiesUseCase.logKey("birthdate")
        triggerUserPropertiesUseCase.logKey("cover_screen")
        triggerUserPropertiesUseCase.logKey("verified_phone")
        triggerUserPropertiesUseCase.logKey("verified_email")
        triggerUserPropertiesUseCase.logKey("aaid")
        triggerUserPropertiesUseCase.logKey("fingerprint_device_id")
        triggerUserPropertiesUseCase.logKey("draroto_user_id")
        triggerUserPropertiesUseCase.logKey("onesignal_id")

        triggerUserPropertiesUseCase.logKeyValue("registered", "false")
    }

    /**
     * An error from authInfoUseCases.get() happens outside the inner onErrorResumeNext, so it
     * still fails the result.
     */
    fun logout(): Completable = authInfoUseCases
        .get()
        .flatMapCompletable { authInfo ->
            authenticationProvider.logout(authInfo, LogoutRequest())
                .doOnComplete {
                    // Runs only after a successful logout call. If it throws, the
                    // onErrorResumeNext below swallows that error too.
                    clearUserProperties()
                }
                .onErrorResumeNext(CompletableErrorIgnorer.getInstance())
        }
        .subscribeOn(Schedulers.io())

}
