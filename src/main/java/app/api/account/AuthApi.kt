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
import t.b.b
import t.b.s_2

/**
 * Sign-up and sign-in calls take no AuthInfo and return one; the calls that act on an existing
 * account take it.
 */
interface AuthApi {

    fun signUpWithAnonymous(signUp: SignUpWithAnonymousUserRequest): s_2<AuthInfo>

    fun signUpWithEmail(signUpWithEmail: SignUpWithEmailRequest): s_2<AuthInfo>

    fun signInWithEmail(signInWithEmail: SignInWithEmailRequest): s_2<AuthInfo>

    fun signInWithFacebook(request: SignInWithFacebookRequest): s_2<AuthInfo>

    fun signInWithGoogle(request: SignInWithGoogleRequest): s_2<AuthInfo>

    /**
     * These overloads add an id argument and keep the same request types as the forms without it.
     */
    fun signInWithGoogle(id: String, request: SignInWithGoogleRequest): s_2<AuthInfo>

    fun signInWithFacebook(id: String, request: SignInWithFacebookRequest): s_2<AuthInfo>

    fun logout(authInfo: AuthInfo, request: LogoutRequest): b

    fun cancel(authInfo: AuthInfo, request: CancelAccountRequest): b

    /**
     * Unlike changePassword, resetPassword needs no AuthInfo.
     */
    fun resetPassword(request: ResetPasswordRequest): b

    fun changePassword(authInfo: AuthInfo, request: ChangePasswordRequest): b

    /**
     * Requesting a code and confirming it are separate calls, made in that order.
     */
    fun requestSMSCode(authInfo: AuthInfo, request: SMSCodeRequest): b
    fun confirmSMSCode(authInfo: AuthInfo, request: ConfirmSMSCodeRequest): b

    fun requestEmailVerification(authInfo: AuthInfo, request: VerifyEmailRequest): b
}
