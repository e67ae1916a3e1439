package com.draroto.cover.ui.settings.phone

import io.reactivex.android.schedulers.AndroidSchedulers
import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.base.BaseViewModel
import app.analytics.events.EventTracker
import app.cover.device.ErrorMapper
import app.cover.device.ToastNotifier
import app.result.ActionResult
import app.screen.Screen
import app.user.profile.PhoneVerificationUseCase
import app.user.profile.UserProfileEditor
import app.user.profile.UserProfileManager

import com.draroto.core.data.entities.UserProfile
import com.draroto.core.network.api.request.ConfirmSMSCodeRequest
import com.draroto.core.network.exceptions.NetworkException

/**
 * ViewModel for the phone verification screen. Controls the navigation logic between the screens.
 * Loads the user profile and updates its phone number.
 *
 */
class PhoneVerificationViewModel(
    application: Application,
    private val getUserProfileUseCase: UserProfileManager, private val updateUserProfileUseCase: UserProfileEditor,
    private val verifyPhoneNumberUseCase: PhoneVerificationUseCase, private val triggerEventUseCase: EventTracker,
    errorUtil: ToastNotifier,
    private val exceptionHandler: ErrorMapper
) :
    BaseViewModel(application) {
    // User profile loaded when the ViewModel is created.
    private var userProfile: UserProfile? = null

    // State of the current screen
    private val screenState = MutableLiveData<Screen>()

    // Mutations of liveData that holds the state of each request.
    private val updatePhoneStatusMutable = MutableLiveData<ActionResult>()
    private val resendCodeStatusMutable = MutableLiveData<ActionResult>()
    private val verifyCodeStatusMutable = MutableLiveData<ActionResult>()

    /**
     * The profile request starts on construction, so the screen state has no value until that
     * request finishes.
     */
    init {
        // Load user profile during initialization of ViewModel.
        loadUserProfile()
    }

    /**
     * Loads the user profile and selects the screen to display based on its phone number.
     */
    private fun loadUserProfile() {
        // On failure userProfile stays null and the screen switches to ERROR without setting any
        // request status.
        val d = getUserProfileUseCase.fetchProfile()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ profile ->
                userProfile = profile
                // If phone is not provided display the screen requesting it.
                if (profile.phone.isNullOrBlank()) {
                    screenState.value = Screen.ENTER_PHONE_NUMBER
                    // Returning here keeps the confirmation screen from replacing
                    // ENTER_PHONE_NUMBER. A null, empty or whitespace-only phone all count as
                    // missing.
                    return@subscribe
                }
                // Else display the 'check phone number' screen.
                screenState.value = Screen.PHONE_NUMBER_CONFIRMATION
            }, { error ->
                screenState.value = Screen.ERROR
            })
        addDisposable(d)
    }

    /**
     * Sends verification code and reacts to the result of operation.
     *
     * @param code verification code received by SMS.
     */
    fun verifySmsCode(code: String) {
        // Each call starts its own request, so the last one to finish decides the screen.
        val d = verifyPhoneNumberUseCase.confirmPhoneVerification(ConfirmSMSCodeRequest(code))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { v ->
                verifyCodeStatusMutable.setValue(
                    ActionResult.builder.progress()
                )
            }
            .subscribe({
                // The status is set before the screen, so observers of the status get the success
                // before the screen moves to SUCCESS.
                verifyCodeStatusMutable.setValue(ActionResult.builder.success())
                screenState.setValue(Screen.SUCCESS)
            }, { throwable ->
                verifyCodeStatusMutable.value = exceptionHandler.mapError(
                    throwable,
                    Screen.SMS_VERIFICATION_CODE
                )
                // Only this call passes a screen to mapError. The screen still switches to ERROR.
                screenState.value = Screen.ERROR
            })
        addDisposable(d)
    }

    /**
     * Status of the code verification operation used by UI to provide user with a feedback
     * trigger and display error states.
     */
    fun getVerifyCodeStatus(): LiveData<ActionResult> = verifyCodeStatusMutable

    /**
     * Status of the code resend operation used by UI to provide user with a feedback
     * trigger and display error states.
     */
    fun getResendCodeStatus(): LiveData<ActionResult> = resendCodeStatusMutable

    /**
     * Status of the phone update operation used by UI to provide user with a feedback
     * trigger and display error states.
     */
    fun getUpdatePhoneStatus(): LiveData<ActionResult> = updatePhoneStatusMutable

    /**
     * State of the current screen used by UI to navigate between the screens.
     */
    fun getScreenState(): LiveData<Screen> = screenState

    /**
     * Call to verification service to resend verification code. Reacts to the result of SMS
     * code verification being sent and arising errors.
     *
     * @param failureMessage message reported when the server rejects the request with code 417.
     */
    fun resendSmsCode(failureMessage: String) {
        val d = verifyPhoneNumberUseCase.sendSmsCode()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { v ->
                resendCodeStatusMutable.setValue(
                    ActionResult.builder.progress()
                )
            }
            .subscribe({
                resendCodeStatusMutable.setValue(ActionResult.builder.success())
                // A successful resend moves to code entry, so the same screen is set again when
                // resending from it.
                screenState.setValue(Screen.SMS_VERIFICATION_CODE)
            }, { throwable ->
                // Server rejected the request with 417 - report the given failure message.
                if (throwable is NetworkException && throwable.getCode() == 417) {
                    // Only a NetworkException with code 417 reports the caller's failureMessage
                    // and passes triggerEventUseCase. Any other error, including other HTTP codes,
                    // goes through mapError.
                    resendCodeStatusMutable.setValue(
                        ActionResult.builder.failWithCode(
                            failureMessage,
                            throwable.getCode(), triggerEventUseCase
                        )
                    )
                } else {
                    // Generic error handling.
                    resendCodeStatusMutable.value = exceptionHandler.mapError(throwable)
                }
                // Both failure branches end on the ERROR screen, after the status has been set.
                screenState.value = Screen.ERROR
            })
        addDisposable(d)
    }

    /**
     * Update phone number call that reacts to server response.
     *
     * @param number phone number in string format.
     */
    fun updatePhoneNumber(number: String) {
        val d = updateUserProfileUseCase.updatePhone(number)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { v ->
                updatePhoneStatusMutable.setValue(
                    ActionResult.builder.progress()
                )
            }
            .subscribe({
                updatePhoneStatusMutable.setValue(ActionResult.builder.success())
                // After a new number is saved the flow returns to confirmation. userProfile is not
                // updated here and keeps the number loaded at start.
                screenState.setValue(Screen.PHONE_NUMBER_CONFIRMATION)
            }, { throwable ->
                updatePhoneStatusMutable.value = exceptionHandler.mapError(throwable)
                screenState.value = Screen.ERROR
            })
        addDisposable(d)
    }

}
