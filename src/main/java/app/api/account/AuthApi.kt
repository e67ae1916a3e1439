/*
 * Declares the account calls for sign-up, sign-in, logout, cancellation, password changes and
 * verification, each returning an RxJava Single of AuthInfo or a Completable that reports only
 * success or failure. The sign-up and sign-in calls take no AuthInfo and yield one, while the
 * later calls take an existing AuthInfo alongside their request.
 */
package app.api.account

import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.network.api.request.CancelAccountRequest
import com.draroto.core.network.api.request.ChangePasswordRequest
import com.draroto.core.network.api.request.ConfirmSMSCodeRequest
import com.draroto.core.network.api.request.LogoutRequest
import com.draroto.core.network.api.request.ResetPasswordRequest
import com.draroto.core.network.api.request.SMSCodeRequest
import com.draroto.core.network.api.request.SignInWithEmailRequest
import com.draroto.core.network.api.request.SignInWithFacebookRequest
import com.draroto.core.network.api.request.SignInWithGoogleRequest
import com.draroto.core.network.api.request.SignUpWithAnonymousUserRequest
import com.draroto.core.network.api.request.SignUpWithEmailRequest
import com.draroto.core.network.api.request.VerifyEmailRequest
import io.reactivex.Completable
import io.reactivex.Single

interface AuthApi {

    fun signUpWithAnonymous(signUp: SignUpWithAnonymousUserRequest): Single<AuthInfo>

    fun signUpWithEmail(signUpWithEmail: SignUpWithEmailRequest): Single<AuthInfo>

    fun signInWithEmail(signInWithEmail: SignInWithEmailRequest): Single<AuthInfo>

    fun signInWithFacebook(request: SignInWithFacebookRequest): Single<AuthInfo>

    fun signInWithGoogle(request: SignInWithGoogleRequest): Single<AuthInfo>

    /**
     * Same result type as the one-argument Google sign-in, with an extra id string passed in; the
     * Facebook overload below follows the same pattern.
     */
    fun signInWithGoogle(id: String, request: SignInWithGoogleRequest): Single<AuthInfo>

    fun signInWithFacebook(id: String, request: SignInWithFacebookRequest): Single<AuthInfo>

    fun logout(authInfo: AuthInfo, request: LogoutRequest): Completable

    fun cancel(authInfo: AuthInfo, request: CancelAccountRequest): Completable

    fun resetPassword(request: ResetPasswordRequest): Completable

    fun changePassword(authInfo: AuthInfo, request: ChangePasswordRequest): Completable

    /**
     * Both SMS calls take the same AuthInfo and complete without a value, so the outcome of a code
     * check is reported only as completion or error.
     */
    fun requestSMSCode(authInfo: AuthInfo, request: SMSCodeRequest): Completable
    fun confirmSMSCode(authInfo: AuthInfo, request: ConfirmSMSCodeRequest): Completable

    fun requestEmailVerification(authInfo: AuthInfo, request: VerifyEmailRequest): Completable
}
