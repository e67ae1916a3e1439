/*
 * Sends an SMS code to the phone number in the signed-in user's local profile and confirms a code
 * the user enters. sendSmsCode follows the email flow: auth info, then the local profile by
 * userId, then a guard on the phone before calling the API. confirmPhoneVerification touches the
 * local profile only after the API accepts the code, marking the phone verified and saving it back
 * to the store.
 */
package app.user.profile

import app.api.account.AuthApi
import app.data.store.UserProfileStore
import app.usecase.auth.AuthInfoUseCases
import com.draroto.core.network.api.request.ConfirmSMSCodeRequest
import com.draroto.core.network.api.request.SMSCodeRequest
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class PhoneVerificationUseCase(
        private val authInfoUseCases: AuthInfoUseCases,
        private val authenticationProvider: AuthApi,
        private val userProfileLocalDataSource: UserProfileStore) {

    fun sendSmsCode(): Completable {
        return authInfoUseCases.get()
                .flatMapCompletable { authInfo ->
                    userProfileLocalDataSource.get(authInfo.userId)
                            .flatMapCompletable { userProfile ->
                                val phone = userProfile.phone
                                // Both null and "" end here with an error, so the API is never
                                // asked to text an empty number.
                                if (phone.isNullOrEmpty()) {
                                    Completable.error(Throwable("No phone number found."))
                                } else {
                                    authenticationProvider.requestSMSCode(authInfo, SMSCodeRequest(phone))
                                }
                            }
                            .subscribeOn(Schedulers.io())
                }
    }

    /**
     * andThen subscribes to the profile lookup only after confirmSMSCode completes, so a rejected
     * code ends the chain and isVerifiedPhone is never set or saved.
     */
    fun confirmPhoneVerification(request: ConfirmSMSCodeRequest): Completable {
        // Here subscribeOn wraps the whole chain, so unlike sendSmsCode the auth info lookup also
        // runs on the io scheduler.
        return authInfoUseCases.get()
                .flatMapCompletable { authInfo ->
                    authenticationProvider.confirmSMSCode(authInfo, request)
                            .andThen(
                                    userProfileLocalDataSource.get(authInfo.userId)
                                            .flatMapCompletable { userProfile ->
                                                userProfile.isVerifiedPhone = true
                                                // The flag reaches the store only through this save,
                                                // and its result is the method's completion, so a
                                                // failed save fails confirmation even though the
                                                // server already accepted the code.
                                                userProfileLocalDataSource.save(userProfile)
                                            }
                            )
                }.subscribeOn(Schedulers.io())
    }
}
