/*
 * Runs each sign-in or sign-up call against AuthApi and, on success, applies the returned AuthInfo
 * locally. Every flow except resetPassword runs the same steps inside flatMapCompletable, in a
 * fixed order. It sets the draroto_user_id property and hands the cohort to
 * UserProfileController.setToken. Only the Facebook and Google flows then record a success event.
 * The step returns the save to AuthInfoUseCases last. The side effects run before the save is
 * subscribed, so they happen even if saving fails. No scheduler is set here, so the work runs
 * wherever the caller subscribes.
 */
package app.usecase.auth

import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.network.api.request.ResetPasswordRequest
import com.draroto.core.network.api.request.SignInWithEmailRequest
import com.draroto.core.network.api.request.SignInWithFacebookRequest
import com.draroto.core.network.api.request.SignInWithGoogleRequest
import com.draroto.core.network.api.request.SignUpWithAnonymousUserRequest
import com.draroto.core.network.api.request.SignUpWithEmailRequest
import app.contract.UserProfileController
import app.api.account.AuthApi
import app.analytics.events.EventTracker
import app.analytics.AnalyticsLogger
import io.reactivex.Completable

class SignInUseCases(
    private val authInfoUseCases: AuthInfoUseCases,
    private val authenticationProvider: AuthApi,
    private val triggerUserPropertiesUseCase: AnalyticsLogger,
    private val triggerEventUseCase: EventTracker,
    private val pushManager: UserProfileController
) {

    /**
     * isSignUp chooses between opt_sign_up_success and opt_login_success, and both carry the
     * method under signup_method. For example, a Google sign-in with isSignUp false sends
     * opt_login_success with signup_method google.
     */
    private fun trackSignInEvent(isSignUp: Boolean, signupMethod: String) {
        if (isSignUp) {
            triggerEventUseCase.trackOption("opt_sign_up_success", mapOf("signup_method" to signupMethod))
        } else {
            triggerEventUseCase.trackOption("opt_login_success", mapOf("signup_method" to signupMethod))
        }
    }

    /**
     * Sets the same key that LogoutUseCase resets on logout.
     */
    private fun setUserIdProperty(info: AuthInfo) {
        triggerUserPropertiesUseCase.logKeyValue("draroto_user_id", info.userId)
    }

    fun signInWithFacebook(request: SignInWithFacebookRequest): Completable = authenticationProvider
        .signInWithFacebook(request)
        .flatMapCompletable { authInfo ->
            setUserIdProperty(authInfo)
            // These calls run synchronously inside the lambda. An exception from any of them fails
            // the Completable before the save is subscribed.
            pushManager.setToken(authInfo.cohort)
            trackSignInEvent(authInfo.isSignUp, "facebook")
            authInfoUseCases.save(authInfo)
        }

    /**
     * Same steps as signInWithFacebook, but bearerToken is passed to AuthApi. The event still
     * reports facebook as the method.
     */
    fun signInWithFacebookToken(bearerToken: String, request: SignInWithFacebookRequest): Completable = authenticationProvider
        .signInWithFacebook(bearerToken, request)
        .flatMapCompletable { authInfo ->
            setUserIdProperty(authInfo)
            pushManager.setToken(authInfo.cohort)
            trackSignInEvent(authInfo.isSignUp, "facebook")
            authInfoUseCases.save(authInfo)
        }

    fun signInWithGoogle(request: SignInWithGoogleRequest): Completable = authenticationProvider
        .signInWithGoogle(request)
        .flatMapCompletable { authInfo ->
            setUserIdProperty(authInfo)
            pushManager.setToken(authInfo.cohort)
            trackSignInEvent(authInfo.isSignUp, "google")
            authInfoUseCases.save(authInfo)
        }

    /**
     * Google counterpart of signInWithFacebookToken, with the same steps and the google method in
     * the event.
     */
    fun signInWithGoogleToken(bearerToken: String, request: SignInWithGoogleRequest): Completable = authenticationProvider
        .signInWithGoogle(bearerToken, request)
        .flatMapCompletable { authInfo ->
            setUserIdProperty(authInfo)
            pushManager.setToken(authInfo.cohort)
            trackSignInEvent(authInfo.isSignUp, "google")
            authInfoUseCases.save(authInfo)
        }

    /**
     * Only forwards the request. No AuthInfo is saved and no analytics are logged.
     */
    fun resetPassword(request: ResetPasswordRequest): Completable = authenticationProvider.resetPassword(request)

    /**
     * Unlike the Facebook and Google flows, this method and the two sign-up methods below track no
     * success event.
     */
    fun signInWithEmail(request: SignInWithEmailRequest): Completable = authenticationProvider
        .signInWithEmail(request)
        .flatMapCompletable { authInfo ->
            setUserIdProperty(authInfo)
            pushManager.setToken(authInfo.cohort)
            authInfoUseCases.save(authInfo)
        }

    fun signUpWithAnonymous(request: SignUpWithAnonymousUserRequest): Completable = authenticationProvider
        .signUpWithAnonymous(request)
        .flatMapCompletable { authInfo ->
            setUserIdProperty(authInfo)
            pushManager.setToken(authInfo.cohort)
            authInfoUseCases.save(authInfo)
        }

    fun signUpWithEmail(request: SignUpWithEmailRequest): Completable = authenticationProvider
        .signUpWithEmail(request)
        .flatMapCompletable { authInfo ->
            setUserIdProperty(authInfo)
            pushManager.setToken(authInfo.cohort)
            authInfoUseCases.save(authInfo)
        }

}
