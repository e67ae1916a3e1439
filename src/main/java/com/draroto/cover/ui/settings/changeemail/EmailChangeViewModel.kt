/*
 * Drives an email change flow through three LiveData streams that the screen observes: the next
 * Screen to show, and progress and result states for updating and verifying the email.
 * Construction loads the user profile and picks the first screen from whether an email is set.
 * Each action subscribes to a use-case stream and observes on the Android main thread, so LiveData
 * values can be set directly. It marks progress at subscription, then sets a result and moves
 * navigation, and every failure path routes to Screen.ERROR. Email updates also send analytics
 * events through trackEmailModalEvent.
 */
package com.draroto.cover.ui.settings.changeemail

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.cover.device.ErrorMapper
import app.cover.device.ToastNotifier
import app.core.DrarotoLogger as AppLogger
import app.analytics.events.EventTracker
import app.result.ActionResult
import app.screen.Screen
import app.user.profile.EmailVerificationUseCase
import app.user.profile.UserProfileEditor
import app.user.profile.UserProfileManager
import com.draroto.core.data.entities.UserProfile
import io.reactivex.android.schedulers.AndroidSchedulers

class EmailChangeViewModel(
    application: Application,
    private val verifyEmailUseCase: EmailVerificationUseCase,
    private val updateUserProfileUseCase: UserProfileEditor,
    private val getUserProfileUseCase: UserProfileManager,
    private val triggerEventUseCase: EventTracker,
    errorUtil: ToastNotifier,
    private val exceptionHandler: ErrorMapper,
) : BaseViewModel(application) {

    /**
     * Holds the profile from loadUserProfile; it stays null until that load succeeds.
     */
    private var userProfile: UserProfile? = null

    // Screen the email flow should show next
    private val navigationState = MutableLiveData<Screen>()

    private val updateEmailState = MutableLiveData<ActionResult>()
    /**
     * Holds progress and result for resendVerificationCode only; requestEmailVerification reports
     * to the LiveData its caller passes in.
     */
    private val verifyEmailState = MutableLiveData<ActionResult>()

    /**
     * Loading starts when the view model is built, so navigationState gets its first value without
     * any call from the screen.
     */
    init {
        loadUserProfile()
    }

    private fun loadUserProfile() = addDisposable(
        getUserProfileUseCase.fetchProfile()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { profile ->
                    userProfile = profile

                    navigationState.value =
                        if (profile.email.isNullOrBlank()) Screen.ENTER_EMAIL else Screen.EMAIL_CONFIRMATION
                },
                {
                    navigationState.value = Screen.ERROR
                    AppLogger.error("Error on navigation: ${it.localizedMessage}")
                }
            )
    )

    fun getNavigationState(): LiveData<Screen> = navigationState

    fun getUpdateEmailResult(): LiveData<ActionResult> = updateEmailState

    fun getVerifyEmailResult(): LiveData<ActionResult> = verifyEmailState

    /**
     * SubscribeLoadingConsumer sets progress on the given LiveData at subscription, and the
     * outcome also lands there rather than in verifyEmailState.
     */
    fun requestEmailVerification(verifyEmailRequestLiveData: MutableLiveData<ActionResult>) = addDisposable(
        verifyEmailUseCase.sendEmailVerification()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(SubscribeLoadingConsumer(verifyEmailRequestLiveData))
            .subscribe(
                {
                    verifyEmailRequestLiveData.value = ActionResult.success()
                    navigationState.value = Screen.EMAIL_VERIFICATION_CODE
                },
                {
                    verifyEmailRequestLiveData.value = exceptionHandler.mapError(it)
                    navigationState.value = Screen.ERROR
                    AppLogger.error("The request for email has failed: ${it.localizedMessage}")
                }
            )
    )

    fun resendVerificationCode() = addDisposable(
        verifyEmailUseCase.resendEmailVerification()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                verifyEmailState.value = ActionResult.progress()
            }
            .subscribe(
                {
                    verifyEmailState.value = ActionResult.success()
                    navigationState.value = Screen.EMAIL_VERIFICATION_CODE
                },
                {
                    verifyEmailState.value = exceptionHandler.mapError(it)
                    navigationState.value = Screen.ERROR
                    AppLogger.error("The request for email has failed: ${it.localizedMessage}")
                }
            )
    )

    /**
     * Both branches send the same option and event name and differ only in item_value: "redeem"
     * when fromRedemption is true, otherwise "profile".
     */
    fun trackEmailModalEvent(view: String, fromRedemption: Boolean) {
        if (fromRedemption) {
            triggerEventUseCase.trackOption("opt_profile_email_modal", eventName = view, item_value = "redeem")
        } else {
            triggerEventUseCase.trackOption("opt_profile_email_modal", eventName = view, item_value = "profile")
        }
    }

    fun updateEmail(email: String, isFromRedemptionPage: Boolean) = addDisposable(
        updateUserProfileUseCase.updateEmail(email)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                updateEmailState.value = ActionResult.progress()
            }
            .subscribe(
                {
                    updateEmailState.value = ActionResult.success()
                    navigationState.value = Screen.EMAIL_CONFIRMATION

                    trackEmailModalEvent("submit_email", isFromRedemptionPage)
                },
                {
                    // Unlike the other error paths, this passes Screen.ENTER_EMAIL to the mapper
                    // along with the error.
                    updateEmailState.value = exceptionHandler.mapError(it, Screen.ENTER_EMAIL)
                    navigationState.value = Screen.ERROR
                    AppLogger.error("Update email failed: ${it.localizedMessage}")

                    // Failure is tracked as close_change_email and success as submit_email, both
                    // tagged with the same origin flag.
                    trackEmailModalEvent("close_change_email", isFromRedemptionPage)
                }
            )
    )
}
