/*
 * Holds the user profile and the state of a name update for the name dialog. Construction starts a
 * profile fetch, whose result is stored and reflected as a Screen value. updateName runs the
 * editor's update: it posts a progress result on subscribe, then a success result or a mapped
 * error into the state stream the fragment observes. Subscriptions are registered through
 * addDisposable, and results are delivered on the Android main thread.
 */
package com.draroto.cover.ui.settings.username

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.screen.Screen
import app.cover.device.ErrorMapper
import app.cover.device.ToastNotifier
import app.base.BaseViewModel
import app.result.ActionResult
import app.analytics.events.EventTracker
import app.user.profile.UserProfileEditor
import app.user.profile.UserProfileManager
import app.core.DrarotoLogger as AppLogger

import com.draroto.core.data.entities.UserProfile

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class UserNameViewModel (
    application: Application,
    getUserProfileUseCase: UserProfileManager,
    updateUserProfileUseCase: UserProfileEditor,
    triggerEventUseCase: EventTracker,
    errorUtil: ToastNotifier,
    exceptionHandler: ErrorMapper
) :
    BaseViewModel(application) {

    private val getProfileUseCase = getUserProfileUseCase
    private val updateProfileUseCase = updateUserProfileUseCase
    private val exceptionHandler = exceptionHandler
    private var profile: UserProfile? = null
    /**
     * Records the screen outcome of each load and update step as NAME_UPDATE, SUCCESS or ERROR.
     */
    private val profileLiveData = MutableLiveData<Screen>()
    private val stateLiveData = MutableLiveData<ActionResult>()

    /**
     * Loading starts as soon as the view model is created, before any observer is attached.
     */
    init {
        loadProfile()
    }

    fun getState(): LiveData<ActionResult> {
        return stateLiveData
    }

    private fun loadProfile() {
        addDisposable(getProfileUseCase.fetchProfile()
            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                profile = it
                profileLiveData.setValue(Screen.NAME_UPDATE)
            }, Consumer {
                profileLiveData.setValue(Screen.ERROR)
                AppLogger.error("Error updating user name ${it.localizedMessage}")
            }))
    }

    fun updateName(name: String) {
        // doOnSubscribe sits after observeOn, so the progress value is set on the thread that
        // calls updateName rather than on the main scheduler.
        addDisposable(updateProfileUseCase.updateName(name).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer { stateLiveData.setValue(ActionResult.progress()) })
            .subscribe(
                Action {
                    stateLiveData.setValue(ActionResult.success())
                    profileLiveData.setValue(Screen.SUCCESS)
                }, Consumer {
                    // ErrorMapper turns the throwable into the ActionResult that the fragment
                    // inspects through activeDiagnostic.
                    stateLiveData.setValue(exceptionHandler.mapError(it))
                    profileLiveData.setValue(Screen.ERROR)
                }
            ))
    }
}
