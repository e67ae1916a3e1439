/*
 * Sends a password change for the current AuthInfo, taken from AuthInfoUseCases.get so one is
 * created first if none is stored. The work is subscribed on the IO scheduler.
 */
package app.usecase.auth

import com.draroto.core.network.api.request.ChangePasswordRequest
import app.api.account.AuthApi
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class ChangePasswordUseCase(
    private val authInfoUseCases: AuthInfoUseCases,
    private val authenticationProvider: AuthApi
) {

    fun changePassword(request: ChangePasswordRequest): Completable = authInfoUseCases
        .get()
        .flatMapCompletable { authInfo ->
            authenticationProvider.changePassword(authInfo, request)
        }
        .subscribeOn(Schedulers.io())

}
