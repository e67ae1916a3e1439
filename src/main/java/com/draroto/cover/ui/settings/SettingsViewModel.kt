/*
 * Backs the settings screen by exposing a user profile, a logout status, a permission status and a
 * loading flag as LiveData. On construction it subscribes to the profile stream and also fetches
 * the profile once, and both paths write into the same profile LiveData on the main thread.
 * refreshProfile asks for a backend refresh and then fetches again. Sound and cover flags live in
 * shared preferences. logout clears local flags and navigates away, while requestLogout runs the
 * backend logout and reports the outcome through status.
 */
package com.draroto.cover.ui.settings

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.api.ApiClient
import app.result.ActionResult
import app.usecase.auth.AuthInfoUseCases
import app.usecase.auth.LogoutUseCase
import app.analytics.events.EventTracker
import app.user.profile.UserProfileManager
import app.core.DrarotoLogger as AppLogger
import com.draroto.unefon.R
import app.screen.Screen
import app.navigation.NavigationBus
import app.navigation.onboarding.OnboardingPrefs
import com.draroto.core.data.entities.Destination
import com.draroto.core.data.entities.UserProfile
import com.draroto.core.data.helpers.SharedPreferenceHelper
import io.reactivex.android.schedulers.AndroidSchedulers

class SettingsViewModel(
    application: Application,
    logoutUseCase: LogoutUseCase,
    private val navigationUseCase: NavigationBus,
    private val userProfileUseCases: UserProfileManager,
    preferenceHelper: SharedPreferenceHelper,
    private val triggerEventUseCase: EventTracker,
    coverServiceRepository: ApiClient,
    sharedPreferenceHelper: SharedPreferenceHelper,
    authInfoUseCases: AuthInfoUseCases,
    onBoardingProgressUseCase: OnboardingPrefs
) : BaseViewModel(application) {

    /**
     * The first of the two SharedPreferenceHelper parameters is the one kept; every preference
     * read and write here goes through it.
     */
    private val preferenceHelper = preferenceHelper
    private val logoutUseCase = logoutUseCase
    private val authInfoUseCases = authInfoUseCases
    /**
     * Written by the profile stream, by loadProfile and by the refresh error path; any failure
     * sets it to null and logs the message.
     */
    private val profile = MutableLiveData<UserProfile>()
    private val status = MutableLiveData<ActionResult>()
    /**
     * Changes only through setPermission, so it stays empty until a caller sets it.
     */
    private val permission = MutableLiveData<ActionResult.Status>()
    /**
     * Starts empty and becomes true at the end of init; it changes again only through showLoading
     * and hideLoading.
     */
    private val loading = MutableLiveData<Boolean>()

    init {
        addDisposable(
            userProfileUseCases.observeUserProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    profile.value = it
                }, {
                    profile.value = null
                    AppLogger.error("SettingViewModel error ${it.message}")
                })
        )
        loadProfile()

        // The flag is set after both subscriptions start, so the screen shows loading until some
        // caller runs hideLoading.
        loading.value = true
    }

    private fun loadProfile() {
        addDisposable(
            userProfileUseCases.fetchProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    profile.value = it
                }, {
                    profile.value = null
                    AppLogger.error("SettingViewModel error ${it.message}")
                })
        )
    }

    fun triggerEvent(option: String = "", eventName: String = "", screenClass: String = "") {
        triggerEventUseCase.trackOption(option, eventName = eventName, subOption = screenClass)
    }

    fun toggleSounds() {
        // The sound flag defaults to true when the key is missing, so the first toggle writes
        // false and tracks slider_sound_off.
        val isAdsSoundsOn = preferenceHelper.get(resources.getString(R.string.slider_sounds_on_key), true)
        AppLogger.debug("isAdsSoundsOn is $isAdsSoundsOn changing to ${isAdsSoundsOn.not()}")
        preferenceHelper.put(resources.getString(R.string.slider_sounds_on_key), isAdsSoundsOn.not())
        //contains whether to be on or off
        if (isAdsSoundsOn.not()) triggerEvent(
            "opt_settings_toggle",
            "slider_sound_on"
        ) else triggerEvent("opt_settings_toggle", "slider_sound_off")
    }

    fun refreshProfile() {
        addDisposable(
            userProfileUseCases.refreshProfileAsync()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The refresh result itself is dropped; on success the profile is fetched
                    // again with loadProfile so that it reaches the profile LiveData.
                    loadProfile()
                }, {
                    profile.value = null
                    AppLogger.error("SettingViewModel error ${it.message}")
                })
        )
    }

    /**
     * Reads the literal key "should_show_cover" and returns false when it has never been set.
     */
    fun shouldShowCover(): Boolean =
        preferenceHelper.get("should_show_cover", false)

    fun getCurrentProfile() = profile.value

    /**
     * Uses the same key and the same true default as toggleSounds, so the two always agree on the
     * current state.
     */
    fun isAdsSoundsOn(): Boolean = preferenceHelper.get(resources.getString(R.string.slider_sounds_on_key), true)

    /**
     * Works only on local state: it resets the tutorial, authentication and cover flags, then
     * emits a SETTING to ACCOUNT_CANCELLED destination. No backend call is made.
     */
    fun logout() {
        preferenceHelper.put("tutorial_completed_key", false)
        preferenceHelper.put("is_user_authenticated", false)
        preferenceHelper.put(
            resources.getString(R.string.should_show_cover_key), false
        )
        navigationUseCase.emitDestination(
            Destination(
                Screen.SETTING,
                Screen.ACCOUNT_CANCELLED
            )
        )
    }

    /**
     * Logs out on the backend, then clears the stored auth info; the settings screen finishes the
     * log-out when status turns SUCCESS.
     */
    fun requestLogout() {
        addDisposable(
            logoutUseCase.logout()
                .andThen(authInfoUseCases.clear())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    status.value = ActionResult.success()
                }, {
                    // If the error has no message, an empty string is passed to the failed result.
                    status.value = ActionResult.fail(it.message.orEmpty(), triggerEventUseCase)
                })
        )
    }

    fun getStatus(): LiveData<ActionResult> = status

    fun getPermission(): LiveData<ActionResult.Status> = permission

    fun getLoading(): LiveData<Boolean> = loading

    fun getProfile(): LiveData<UserProfile> = profile

    fun showLoading() {
        loading.value = true
    }

    fun hideLoading() {
        loading.value = false
    }

    fun setPermission(newPermission: ActionResult.Status) {
        permission.value = newPermission
    }

}
