/*
 * Implements AuthApi by forwarding each operation to one of two Retrofit client interfaces and
 * decorating the returned Rx type in the same way. Methods that take an AuthInfo call userApi and
 * pass authInfo.token first, while reset, sign-in and sign-up call authenticationApi. Every chain
 * replaces an upstream error through its own error mapper. The Single chains then convert
 * JSONAuthInfo into AuthInfo, and all chains subscribe on the io scheduler. One shared instance is
 * created lazily through getInstance.
 */
package com.draroto.core.network.api.retrofit.sources.provider

import app.api.account.AuthApi
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.network.api.request.CancelAccountRequest
import com.draroto.core.network.api.request.ChangePasswordRequest
import com.draroto.core.network.api.request.ConfirmEmailCodeRequest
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
import com.draroto.core.network.api.retrofit.client.AuthenticationApi
import com.draroto.core.network.api.retrofit.client.UserApi
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The private constructor means instances come only from getInstance.
 */
class RFAuthenticationProvider private constructor(
    private val authenticationApi: AuthenticationApi,
    private val userApi: UserApi
) : AuthApi {

    /**
     * onErrorResumeNext sits before subscribeOn, so any error from the userApi call reaches the
     * subscriber as the mapper's NetworkException. The subscription itself, and the upstream work
     * it triggers, start on an io thread.
     */
    override fun cancel(authInfo: AuthInfo, request: CancelAccountRequest): Completable =
        userApi
            .cancelAccount(authInfo.token, request)
            .onErrorResumeNext(CancelAccountErrorMapper)
            .subscribeOn(Schedulers.io())

    override fun changePassword(authInfo: AuthInfo, request: ChangePasswordRequest): Completable =
        userApi
            .changePassword(authInfo.token, request)
            .onErrorResumeNext(ChangePasswordErrorMapper)
            .subscribeOn(Schedulers.io())

    /**
     * Uses the same shape as cancel, with the email-code mapper in place of the cancel one.
     */
    fun confirmEmailCode(authInfo: AuthInfo, request: ConfirmEmailCodeRequest): Completable =
        userApi
            .confirmEmailCode(authInfo.token, request)
            .onErrorResumeNext(ConfirmEmailCodeErrorMapper)
            .subscribeOn(Schedulers.io())

    override fun confirmSMSCode(authInfo: AuthInfo, request: ConfirmSMSCodeRequest): Completable =
        userApi
            .confirmSMSCode(authInfo.token, request)
            .onErrorResumeNext(ConfirmSmsCodeErrorMapper)
            .subscribeOn(Schedulers.io())

    override fun logout(authInfo: AuthInfo, request: LogoutRequest): Completable =
        userApi
            .logout(authInfo.token, request)
            .onErrorResumeNext(LogoutErrorMapper)
            .subscribeOn(Schedulers.io())

    /**
     * Uses the same shape as the other userApi calls: the token is taken from authInfo, the error
     * is mapped, and work runs on the io scheduler.
     */
    override fun requestEmailVerification(authInfo: AuthInfo, request: VerifyEmailRequest): Completable =
        userApi
            .requestEmailVerification(authInfo.token, request)
            .onErrorResumeNext(RequestEmailVerificationErrorMapper)
            .subscribeOn(Schedulers.io())

    override fun requestSMSCode(authInfo: AuthInfo, request: SMSCodeRequest): Completable =
        userApi
            .requestSMSCode(authInfo.token, request)
            .onErrorResumeNext(RequestSmsCodeErrorMapper)
            .subscribeOn(Schedulers.io())

    /**
     * Takes no AuthInfo, so the request alone goes to authenticationApi.
     */
    override fun resetPassword(request: ResetPasswordRequest): Completable =
        authenticationApi
            .resetPassword(request)
            .onErrorResumeNext(ResetPasswordErrorMapper)
            .subscribeOn(Schedulers.io())

    /**
     * The error mapper comes before map, so only failures of the HTTP call become
     * NetworkException. An exception thrown inside SignInWithEmailResponseMapper reaches the
     * subscriber unwrapped.
     */
    override fun signInWithEmail(request: SignInWithEmailRequest): Single<AuthInfo> =
        authenticationApi
            .signInWithEmailAndPassword(request)
            .onErrorResumeNext(SignInWithEmailErrorMapper)
            .map(SignInWithEmailResponseMapper)
            .subscribeOn(Schedulers.io())

    override fun signInWithFacebook(request: SignInWithFacebookRequest): Single<AuthInfo> =
        authenticationApi
            .signInWithFacebook(request)
            .onErrorResumeNext(SignInWithFacebookErrorMapper)
            .map(SignInWithFacebookResponseMapper)
            .subscribeOn(Schedulers.io())

    override fun signInWithGoogle(request: SignInWithGoogleRequest): Single<AuthInfo> =
        authenticationApi
            .signInWithGoogle(request)
            .onErrorResumeNext(SignInWithGoogleErrorMapper)
            .map(SignInWithGoogleResponseMapper)
            .subscribeOn(Schedulers.io())

    /**
     * Follows the sign-in pattern: map the error, then convert the JSON result into AuthInfo.
     */
    override fun signUpWithAnonymous(request: SignUpWithAnonymousUserRequest): Single<AuthInfo> =
        authenticationApi
            .signUpWithAnonymous(request)
            .onErrorResumeNext(SignUpWithAnonymousErrorMapper)
            .map(SignUpWithAnonymousResponseMapper)
            .subscribeOn(Schedulers.io())

    override fun signUpWithEmail(request: SignUpWithEmailRequest): Single<AuthInfo> =
        authenticationApi
            .signUpWithEmailAndPassword(request)
            .onErrorResumeNext(SignUpWithEmailErrorMapper)
            .map(SignUpWithEmailResponseMapper)
            .subscribeOn(Schedulers.io())

    /**
     * This overload forwards a caller-supplied bearerToken to authenticationApi along with the
     * request. It uses its own Token error and response mappers rather than the ones used by the
     * single-argument Facebook method.
     */
    override fun signInWithFacebook(bearerToken: String, request: SignInWithFacebookRequest): Single<AuthInfo> =
        authenticationApi
            .signInWithFacebook(bearerToken, request)
            .onErrorResumeNext(SignInWithFacebookTokenErrorMapper)
            .map(SignInWithFacebookTokenResponseMapper)
            .subscribeOn(Schedulers.io())

    /**
     * This overload mirrors the bearerToken Facebook overload, using the Google Token mapper pair.
     */
    override fun signInWithGoogle(bearerToken: String, request: SignInWithGoogleRequest): Single<AuthInfo> =
        authenticationApi
            .signInWithGoogle(bearerToken, request)
            .onErrorResumeNext(SignInWithGoogleTokenErrorMapper)
            .map(SignInWithGoogleTokenResponseMapper)
            .subscribeOn(Schedulers.io())

    companion object {

        private const val TOKEN_PREFIX = "Token "

        // @Volatile makes the write done inside the lock visible to the unlocked first read in
        // getInstance, so that read never sees a partly published instance.
        @Volatile
        private var instance: RFAuthenticationProvider? = null

        // Uses double-checked locking: the first read skips the lock, and the re-check inside
        // synchronized(this) lets only one of two racing threads construct. Arguments passed after
        // the first creation are ignored, so a second call with different apis returns the
        // instance built from the first call's apis.
        fun getInstance(
            authenticationApi: AuthenticationApi,
            userApi: UserApi
        ): RFAuthenticationProvider = instance ?: synchronized(this) {
            instance ?: RFAuthenticationProvider(authenticationApi, userApi).also { instance = it }
        }
    }
}
