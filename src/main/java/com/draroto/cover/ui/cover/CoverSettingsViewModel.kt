package com.draroto.cover.ui.cover

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cover.device.CoverSnoozeStore
import app.earnpoints.viewmodel.EarnPointsViewModel
import com.draroto.core.data.helpers.SharedPreferenceHelper

/**
 * The home screen's cover switch: turns the lock-screen cover on, off or snoozes it, through the
 * same cover calls the earn-points screen uses, and exposes whether the cover should show and
 * whether it is snoozed.
 */
class CoverSettingsViewModel(
    application: Application,
    private val earnPointsViewModel: EarnPointsViewModel,
    private val preferenceHelper: SharedPreferenceHelper,
    private val snoozeStore: CoverSnoozeStore
) : AndroidViewModel(application) {

    private val shouldShowCover = MutableLiveData<Boolean>()
    private val isSnoozed = MutableLiveData<Boolean>()

    fun getShouldShowCover(): LiveData<Boolean> = shouldShowCover

    fun getIsSnoozed(): LiveData<Boolean> = isSnoozed

    /** Reads the stored cover setting; getShouldShowCover then reports it. */
    fun loadSettings() {
        shouldShowCover.value = preferenceHelper.get("should_show_cover", false)
    }

    /**
     * A stored snooze time means the cover is snoozed. Not snoozed is reported only when a snooze
     * has ended: the home switch turns the cover on for it, and must not on every resume.
     */
    fun refreshCoverState() {
        val snoozed = preferenceHelper.get("cover_time_snooze", -1L) != -1L
        if (snoozed || isSnoozed.value == true) isSnoozed.value = snoozed
    }

    fun enableCover(screenName: String) = earnPointsViewModel.enableLockscreen(screenName)

    fun turnOffCover(tappedFrom: String) = earnPointsViewModel.dismissCover(tappedFrom)

    /** Hides the cover but keeps its service running, so a snooze can bring it back. */
    fun stopCover() = earnPointsViewModel.hideCoverQuietly()

    fun snoozeCover(snoozeInMillis: Long) {
        earnPointsViewModel.startSnoozeTimer(snoozeInMillis)
        earnPointsViewModel.setSnoozed(true)
    }

    /** Also reports the state to getIsSnoozed, which the home switch follows. */
    fun setCoverActive(isActive: Boolean) {
        isSnoozed.value = !isActive
        earnPointsViewModel.setSnoozed(!isActive)
    }

    /** Ends a snooze and turns the cover back on. */
    fun resumeCover() {
        snoozeStore.clearSnooze()
        earnPointsViewModel.enableLockscreen("home")
        refreshCoverState()
    }

    fun setCoverEnabled(isEnabled: Boolean) = earnPointsViewModel.setLockscreenToggle(isEnabled)

    /** Remembers that the overlay permission has to be granted before the cover can show. */
    fun setPermissionRequired(isRequired: Boolean) =
        preferenceHelper.put("cover_permission_required", isRequired)

    fun trackEvent(option: String?, eventName: String, screenName: String?) =
        earnPointsViewModel.logEvent(option, eventName, screenName)
}
