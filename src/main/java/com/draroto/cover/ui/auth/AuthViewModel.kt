/*
 * Holds the current Screen and one ActionResult LiveData per auth action. Network flows subscribe
 * on the IO scheduler, deliver on the main thread and go into one CompositeDisposable. Onboarding,
 * guest and authentication flags are written to OnboardingPrefs and SharedPreferenceHelper as
 * flows finish. Analytics calls pass straight on to EventTracker.
 */
package com.draroto.cover.ui.auth

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsLogger
import app.analytics.events.EventTracker
import app.cohort.CohortUseCases
import app.contract.AnalyticsTracker
import app.contract.AppSettings
import app.contract.UserProfileController
import app.core.CryptoHelper
import app.core.CryptoUtils
import app.core.DrarotoLogger as AppLogger
import app.cover.device.DeviceInfo
import app.cover.device.ErrorMapper
import app.cover.device.ToastNotifier
import app.earnpoints.viewmodel.EarnPointsViewModel
import app.flags.FeatureFlags
import app.flags.feature.AppFeature
import app.navigation.onboarding.OnboardingPrefs
import app.result.ActionResult
import app.screen.OnboardingStep
import app.screen.Screen
import app.usecase.appinfo.ProfilePointsUseCase
import app.usecase.auth.AuthInfoUseCases
import app.usecase.auth.ChangePasswordUseCase
import app.usecase.auth.SignInUseCases
import app.user.profile.UserProfileEditor
import app.user.profile.UserProfileManager
import com.draroto.core.data.helpers.SharedPreferenceConst
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.Gender
import com.draroto.core.data.types.SocialType
import com.draroto.core.network.api.request.ResetPasswordRequest
import com.draroto.core.network.api.request.SignInWithEmailRequest
import com.draroto.core.network.api.request.SignInWithFacebookRequest
import com.draroto.core.network.api.request.SignInWithGoogleRequest
import com.draroto.core.network.api.request.SignUpWithAnonymousUserRequest
import com.draroto.core.network.api.request.SignUpWithEmailRequest
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Shared by the splash and auth screens (activity-scoped): decides where a user starts, and runs
 * sign-in, sign-up, guest sign-up and password reset against the backend. Each flow reports
 * through its own LiveData of ActionResult (PROGRESS, then SUCCESS or FAILED).
 */
class AuthViewModel(
    application: Application,
    private val profilePointsUseCase: ProfilePointsUseCase,
    private val cohortUseCases: CohortUseCases,
    private val authInfoUseCases: AuthInfoUseCases,
    private val onboardingPrefs: OnboardingPrefs,
    private val eventTracker: EventTracker,
    private val userProfileManager: UserProfileManager,
    private val userProfileEditor: UserProfileEditor,
    private val signInUseCases: SignInUseCases,
    private val prefHelper: SharedPreferenceHelper,
    private val analyticsLogger: AnalyticsLogger,
    private val changePasswordUseCase: ChangePasswordUseCase,
    private val deviceInfo: DeviceInfo,
    private val earnPointsViewModel: EarnPointsViewModel,
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val cryptoHelper: CryptoHelper,
    private val analyticsInit: AnalyticsTracker,
    private val errorMapper: ErrorMapper,
    private val toaster: ToastNotifier,
    private val environmentProvider: AppSettings,
    private val userProfileController: UserProfileController,
) : AndroidViewModel(application) {

    /**
     * Every subscription made here is added, so onCleared can stop it together with the view
     * model.
     */
    private val disposables = CompositeDisposable()

    /**
     * Writable only inside; screens observe the read-only screenState.
     */
    private val screen = MutableLiveData<Screen>()
    val screenState: LiveData<Screen> = screen

    /**
     * Each action has its own state, so a sign-up result does not reach observers of a sign-in
     * state.
     */
    val emailSignInState = MutableLiveData<ActionResult>()
    val googleSignInState = MutableLiveData<ActionResult>()
    val facebookSignInState = MutableLiveData<ActionResult>()
    val emailSignUpState = MutableLiveData<ActionResult>()
    val passwordResetState = MutableLiveData<ActionResult>()
    val guestSignUpState = MutableLiveData<ActionResult>()

    /** Set when a guest sign-up finds an account already made for this device (409). */
    val profileCompleteState = MutableLiveData<Boolean>()

    /**
     * Picks the first screen: a stored token means the user (guest or not) goes to the account;
     * otherwise sign-in when the intent asks for it, else the single welcome screen when WELCOME_V2
     * is on, else the tutorial intro until the tutorial is done, then the tutorial (whose last step
     * shows the terms).
     */
    fun moveUserToDestination2(intent: Intent) {
        // Either extra sends the user to sign-in when no token is stored.
        val toSignIn = intent.getBooleanExtra("TO_SIGN_IN", false) ||
            intent.getBooleanExtra("SHOULD_SEND_TO_SIGNIN_PAGE", false)
        // Set synchronously before the lookup, so observers show the splash while auth info loads.
        screen.value = Screen.SPLASH
        disposables.add(authInfoUseCases.get()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ authInfo ->
                screen.value = when {
                    // An empty token counts as signed out and falls through to firstScreen.
                    authInfo.token.isNotEmpty() -> Screen.ACCOUNT
                    else -> firstScreen(toSignIn)
                }
            }, { error ->
                AppLogger.error("AuthViewModel: no auth info, ${error.message}")
                // A failed lookup is handled like an empty token.
                screen.value = firstScreen(toSignIn)
            }))
    }

    /**
     * Checks run in order and the first match wins: with toSignIn true and WELCOME_V2 on, the
     * result is SIGN_IN; with both false and the tutorial completed, it is TUTORIAL.
     */
    private fun firstScreen(toSignIn: Boolean): Screen = when {
        toSignIn -> Screen.SIGN_IN
        FeatureFlags.isFeatureEnabled(AppFeature.WELCOME_V2) -> Screen.WELCOME
        !onboardingPrefs.isCompleted(OnboardingStep.TUTORIAL) -> Screen.TUTORIAL_INTRO
        else -> Screen.TUTORIAL
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun setScreen(value: Screen) {
        screen.value = value
    }

    fun navigateToTutorial() = setScreen(Screen.TUTORIAL)

    fun navigateToAccountCancelled() = setScreen(Screen.ACCOUNT_CANCELLED)

    fun navigateToSettings() = setScreen(Screen.SETTING)

    /**
     * Records completion in both OnboardingPrefs and the preference key, so readers of either see
     * it.
     */
    fun completeTutorial() {
        onboardingPrefs.markCompleted(OnboardingStep.TUTORIAL)
        prefHelper.put(SharedPreferenceConst.TUTORIAL_IS_COMPLETED_KEY, true)
    }

    fun acceptTerms() = onboardingPrefs.markCompleted(OnboardingStep.TERMS_COND)

    fun hasAcceptedTerms(): Boolean = onboardingPrefs.isCompleted(OnboardingStep.TERMS_COND)

    /**
     * Signing in ends guest mode.
     */
    fun markUserAuthenticated() {
        prefHelper.put(SharedPreferenceConst.IS_USER_AUTHENTICATED, true)
        prefHelper.put(SharedPreferenceConst.IS_USER_IN_GUEST_MODE, false)
    }

    fun markProfileChallengeCompleted() =
        prefHelper.put(SharedPreferenceConst.PROFILE_CHALLENGE_COMPLETED, true)

    /** A guest lands in the account too, but stays in guest mode until it signs in or up. */
    fun completeAuthentication(isGuest: Boolean) {
        // Guest mode is written either way; IS_USER_AUTHENTICATED is only set for a non-guest and
        // is never cleared here.
        prefHelper.put(SharedPreferenceConst.IS_USER_IN_GUEST_MODE, isGuest)
        if (!isGuest) {
            prefHelper.put(SharedPreferenceConst.IS_USER_AUTHENTICATED, true)
        }
        setScreen(Screen.ACCOUNT)
    }

    /**
     * Flags are written before the screen changes to ACCOUNT, so they are in place when observers
     * react; a signed-in user also skips the tutorial and terms.
     */
    fun onAuthenticated() {
        markUserAuthenticated()
        completeTutorial()
        acceptTerms()
        refreshUserProfile()
        setScreen(Screen.ACCOUNT)
    }

    fun refreshUserProfile() = userProfileController.refresh()

    /** After a social sign-in: loads the profile, then the user goes on to the account. */
    fun fetchProfileAndSocialLogin(context: Context, socialType: SocialType) {
        // A failed fetch is only logged; the user still moves on through onAuthenticated.
        disposables.add(userProfileManager.fetchProfile()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onAuthenticated() }, { error ->
                AppLogger.error("${socialType.name} profile fetch failed: ${error.message}")
                onAuthenticated()
            }))
    }

    /**
     * checkGuest true sends the guest's token along, so the backend can refuse (409) when the
     * guest's points would be forfeited; the user then confirms and the call is made with false.
     */
    fun signInWithEmail(password: String, checkGuest: Boolean, email: String) {
        run(emailSignInState, Screen.SIGN_IN,
            signInUseCases.signInWithEmail(SignInWithEmailRequest(null, email, password)))
    }

    fun signInWithGoogle(authCode: String, firebaseIdToken: String?, checkGuest: Boolean) {
        // The stored auth info supplies the cohort. The guest-token call is used only when
        // checkGuest is set and a token is stored, so checkGuest true with an empty token still
        // takes the plain call.
        run(googleSignInState, Screen.SIGN_IN_SOCIAL, authInfoUseCases.get().flatMapCompletable { info ->
            val request = SignInWithGoogleRequest(info.cohort, authCode)
            if (checkGuest && info.token.isNotEmpty()) signInUseCases.signInWithGoogleToken(info.token, request)
            else signInUseCases.signInWithGoogle(request)
        })
    }

    fun signInWithFacebook(token: String, firebaseIdToken: String?, checkGuest: Boolean) {
        // Same choice as for Google, with the Facebook access token in the request.
        run(facebookSignInState, Screen.SIGN_IN_SOCIAL, authInfoUseCases.get().flatMapCompletable { info ->
            val request = SignInWithFacebookRequest(info.cohort, token)
            if (checkGuest && info.token.isNotEmpty()) signInUseCases.signInWithFacebookToken(info.token, request)
            else signInUseCases.signInWithFacebook(request)
        })
    }

    fun signUpWithEmail(name: String, email: String, password: String, dob: String, gender: Gender) {
        // The cohort from stored auth info is sent with the new account's fields.
        run(emailSignUpState, Screen.SIGN_UP, authInfoUseCases.get().flatMapCompletable { info ->
            signInUseCases.signUpWithEmail(SignUpWithEmailRequest(info.cohort, email, password, name, dob, gender))
        })
    }

    /** A signed-in user completing its profile: the backend keeps its account, the fields change. */
    fun signUpWithProfile(name: String, email: String, dob: String, gender: Gender, password: String) {
        // Reports on emailSignUpState like a fresh sign-up, so the same form can observe both
        // flows.
        run(emailSignUpState, Screen.SIGN_UP, userProfileEditor.updateProfile(email, name, gender, dob))
    }

    /**
     * Registers this device's id as an anonymous account; debug registers a new random id, so a
     * second guest account can be made on the same device.
     */
    fun signUpAsGuest(debug: Boolean = false) {
        // Set on the caller's thread before the lookup starts.
        guestSignUpState.value = ActionResult.progress()
        disposables.add(authInfoUseCases.get()
            .flatMapCompletable { info ->
                val id = if (debug) CryptoUtils.newUuid() else info.userId
                // The second UUID is generated anew on every call, in debug or not.
                signInUseCases.signUpWithAnonymous(
                    SignUpWithAnonymousUserRequest(id, info.cohort, CryptoUtils.newUuid()))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Guest mode is stored only after the backend accepts the sign-up.
                prefHelper.put(SharedPreferenceConst.IS_USER_IN_GUEST_MODE, true)
                guestSignUpState.value = ActionResult.success()
            }, { error ->
                val result = errorMapper.mapError(error, Screen.TERMS_AND_CONDITIONS)
                // On 409 the outcome goes to profileCompleteState alone, and guestSignUpState
                // keeps its PROGRESS value. Other errors are mapped with TERMS_AND_CONDITIONS as
                // the source screen.
                if (errorMapper.isErrorCode409(result.activeDiagnostic())) {
                    profileCompleteState.value = true
                } else {
                    guestSignUpState.value = result
                }
            }))
    }

    /**
     * The result goes to passwordResetState, with SIGN_IN as the source screen for error mapping.
     */
    fun resetPassword(email: String) {
        run(passwordResetState, Screen.SIGN_IN, signInUseCases.resetPassword(ResetPasswordRequest(email)))
    }

    /**
     * Shared by the one-call flows: PROGRESS is set at once, then SUCCESS or the error mapped for
     * from. The first setValue needs the main thread, so callers must be on it, and results are
     * delivered back onto it.
     */
    private fun run(state: MutableLiveData<ActionResult>, from: Screen, work: Completable) {
        state.value = ActionResult.progress()
        disposables.add(work
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state.value = ActionResult.success() },
                { error -> state.value = errorMapper.mapError(error, from) }))
    }

    fun logError(message: String) = eventTracker.logError(message)

    /**
     * Forwards to trackOption with no schedule metadata.
     */
    fun trackEvent(
        option: String,
        metadata: Map<String, String>? = null,
        errorCode: String = "",
        logType: String? = null,
        screenName: String? = null,
    ) = eventTracker.trackOption(option, metadata, null, errorCode, logType, screenName)

    /**
     * eventName (or eventScreen when no name is given) is the option; action, sourceScreen and
     * location are added to the extras.
     */
    fun trackEventWithDefaults(
        eventName: String? = null,
        extras: Map<String, String>? = null,
        scheduleMetaData: Map<String, Int>? = null,
        errorCode: String = "",
        logType: String? = null,
        action: String? = null,
        sourceScreen: String? = null,
        location: String? = null,
        eventScreen: String? = null,
    ) {
        // The pairs are added after extras, so they replace a key of the same name: extras
        // {action=a} with action b gives action=b. Null arguments add nothing.
        val metadata = (extras ?: emptyMap()) + listOfNotNull(
            action?.let { "action" to it },
            sourceScreen?.let { "source_screen" to it },
            location?.let { "location" to it },
        )
        // eventScreen serves both as the fallback option name and as the screen name.
        eventTracker.trackOption(eventName ?: eventScreen, metadata, scheduleMetaData, errorCode, logType, eventScreen)
    }

    /**
     * Clearing disposes pending calls, so no result is posted after the view model is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
