/*
 * Asks the auth API to send a verification message to the email address in the signed-in user's
 * locally stored profile. Both methods read the auth info, look up the local profile by its
 * userId, and fail with a plain Throwable before any network call when the email is null or empty.
 */
package app.user.profile

import app.api.account.AuthApi
import app.data.store.UserProfileStore
import app.usecase.auth.AuthInfoUseCases
import com.draroto.core.network.api.request.VerifyEmailRequest
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class EmailVerificationUseCase(
        private val authInfoUseCases: AuthInfoUseCases,
        private val authenticationProvider: AuthApi,
        private val userProfileLocalDataSource: UserProfileStore) {

    fun sendEmailVerification(): Completable {
        // subscribeOn sits on the inner chain, so the profile lookup and request run on the io
        // scheduler, while authInfoUseCases.get() runs on whichever thread subscribes.
        return authInfoUseCases.get()
                .flatMapCompletable { authInfo ->
                    userProfileLocalDataSource.get(authInfo.userId)
                            .flatMapCompletable { userProfile ->
                                val email = userProfile.email
                                // isNullOrEmpty rejects both a missing address and "", so no
                                // request is built without an address; a blank "  " still passes.
                                if (email.isNullOrEmpty()) {
                                    Completable.error(Throwable("No email found."))
                                } else {
                                    authenticationProvider.requestEmailVerification(authInfo, VerifyEmailRequest(email))
                                }
                            }
                            .subscribeOn(Schedulers.io())
                }

    }

    /**
     * Runs the same chain as sendEmailVerification with no state kept between calls, so a resend
     * is just a fresh request.
     */
    fun resendEmailVerification(): Completable {
        return authInfoUseCases.get()
                .flatMapCompletable { authInfo ->
                    userProfileLocalDataSource.get(authInfo.userId)
                            .flatMapCompletable { userProfile ->
                                val email = userProfile.email
                                if (email.isNullOrEmpty()) {
                                    Completable.error(Throwable("No email found."))
                                } else {
                                    authenticationProvider.requestEmailVerification(authInfo, VerifyEmailRequest(email))
                                }
                            }
                            .subscribeOn(Schedulers.io())
                }
    }
}
