/*
 * Runs the password-change request and publishes its outcome as an ActionResult through LiveData
 * for the dialog to observe. On creation it fetches the user profile only to set an internal
 * screen state. changePassword emits progress when the request is subscribed, then either success
 * or an error mapped by ErrorMapper. Each Rx subscription is passed to addDisposable.
 */
package com.draroto.cover.ui.settings.changepassword

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.result.ActionResult
import app.analytics.events.EventTracker
import app.usecase.auth.ChangePasswordUseCase
import app.user.profile.UserProfileManager
import app.core.DrarotoLogger as AppLogger
import app.screen.Screen
import app.cover.device.ErrorMapper
import app.cover.device.ToastNotifier
import com.draroto.core.network.api.request.ChangePasswordRequest
import io.reactivex.android.schedulers.AndroidSchedulers

class ChangePasswordViewModel(
    application: Application,
    private val updateUserPasswordUseCase: ChangePasswordUseCase,
    private val getUserProfileUseCase: UserProfileManager,
    triggerEventUseCase: EventTracker,
    errorUtil: ToastNotifier,
    val exceptionHandler: ErrorMapper
) : BaseViewModel(application) {

    private val stateLiveData = MutableLiveData<Screen>()
    private val resultLiveData = MutableLiveData<ActionResult>()

    /**
     * Exposed as read-only LiveData so that only this view model writes results.
     */
    fun getResult(): LiveData<ActionResult> {
        return resultLiveData
    }

    init {
        // Runs once per instance; the fragment gets this view model through sharedViewModel, so
        // that is once per activity scope, not once per dialog.
        loadUserProfile()
    }


    private fun loadUserProfile() {

        // The profile itself is not used: success only sets the state to CHANGE_PASSWORD, and
        // failure sets ERROR and logs the message.
        val disposable = getUserProfileUseCase.fetchProfile()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ profile ->
                stateLiveData.value = Screen.CHANGE_PASSWORD
            }, { throwable ->
                stateLiveData.value = Screen.ERROR
                AppLogger.error("Error getting user data ${throwable.localizedMessage}")
            })

        addDisposable(disposable)

    }

    fun changePassword(currentPassword: String, new_password: String) {
        // The new password is passed as both the second and the third request argument.
        val disposable = updateUserPasswordUseCase.changePassword(
            ChangePasswordRequest(
                currentPassword,
                new_password,
                new_password
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { resultLiveData.value = ActionResult.progress() }
            .subscribe({
                resultLiveData.value = ActionResult.success()
                stateLiveData.value = Screen.SUCCESS
            }, { throwable ->
                resultLiveData.value = exceptionHandler.mapError(throwable, Screen.CHANGE_PASSWORD)
                stateLiveData.value = Screen.ERROR
                AppLogger.error("Error changing password")
            })

        addDisposable(disposable)
    }

}
