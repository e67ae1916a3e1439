/*
 * Drives the earn-points screen: it keeps video, interstitial and welcome point values in LiveData
 * fed by PointInfoRepository, records reward transactions and switches the lockscreen cover on and
 * off. Cover state lives mostly in SharedPreferenceHelper flags ("should_show_cover",
 * "lockscreen_toggle_status" and the snooze keys). The cover service is started or stopped through
 * ApiClient, and the cover timer learns of changes through a local "cover-timer" broadcast. Every
 * Rx subscription is handed to addDisposable and observed on the main thread, so LiveData values
 * are set directly there. Failures are only logged by the shared error handlers.
 */
package app.earnpoints.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.events.EventTracker
import app.base.BaseViewModel
import app.core.DrarotoLogger as AppLogger
import app.cover.device.CoverSnoozeStore
import app.api.ApiClient
import app.data.mapping.all.PointInfoRepository
import app.data.mapping.rewarded.AddTransactionUseCase
import app.model.state.RunState
import app.result.OnceValue
import app.user.profile.UserProfileManager
import com.draroto.core.data.entities.PointInfo
import com.draroto.core.data.entities.Streak
import com.draroto.core.data.entities.TransactionExtras
import com.draroto.core.data.entities.TransactionValue
import com.draroto.core.data.entities.UserProfile
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.ui.helpers.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class EarnPointsViewModel (
    androidApplication: Application,
    private val coverServiceRepository: ApiClient,
    private val buildTransactionUseCase: AddTransactionUseCase,
    private val getPointInfoUseCase: PointInfoRepository,
    private val userProfileUseCases: UserProfileManager ,
    private val triggerEventUseCase: EventTracker,
    private val preferenceHelper: SharedPreferenceHelper,
    private val snoozingUtil: CoverSnoozeStore

): BaseViewModel(androidApplication) {

    /**
     * Set through setLoggedOut; while true, setLockscreenToggle writes nothing to preferences.
     */
    private var isLoggedOut = false

    /**
     * Only keeps the last flag value read by checkPointsRefresh.
     */
    private var isRefreshPointInfoRequired = false

    private val _coverState = MediatorLiveData<OnceValue<RunState>>()
    private val _videoPoints = MutableLiveData<TransactionValue>()
    private val _interstitialPoints = MutableLiveData<TransactionValue>()
    private val _welcomePoints = MutableLiveData<TransactionValue>()
    /**
     * Receives the point count of the last transaction that completed, wrapped in OnceValue.
     */
    private val earnPointsResult = MutableLiveData<OnceValue<Int?>?>()
    private val _userProfile = MutableLiveData<UserProfile>()
    private val _snoozed  = MutableLiveData<Boolean>()
    // Not read anywhere
    private val _dayStreak = MutableLiveData<Streak?>()
    private var _streak = MutableLiveData<Streak?>()

    /**
     * Returned by both getToggleEventSource and getToggleEvent. enableLockscreen sets it with
     * value, so it must run on the main thread. emitToggleOff and emitToggleOn post it, so they
     * may be called from other threads.
     */
    private val toggleEventSource = SingleLiveEvent<Boolean>()

    /**
     * Only the video and interstitial values follow this update stream. The welcome value changes
     * only through getPointInfo with isTemp set, or through refreshPointInfo.
     */
    init {
        // Keep the shown point values in sync with point info updates
        addDisposable(
            getPointInfoUseCase.observePointInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { pointInfo: PointInfo -> // A PointInfo event happened.
                    _videoPoints.value = pointInfo.video
                    _interstitialPoints.value = pointInfo.interstitial
                }
        )
    }

    /**
     * Removing "cover_time_snooze" also makes enableLockscreen treat the cover as not snoozed,
     * because it reads that key with -1 as the default.
     */
    private fun clearSnoozeData() {
        preferenceHelper.deleteSavedData("cover_time_snooze")
        preferenceHelper.deleteSavedData("cover_snooze_start_time")
        preferenceHelper.deleteSavedData("cover_snooze_END_time")
    }

    private fun resetTriedCoverOnce () {
        preferenceHelper.put("tried_cover_once", false)
    }

    /**
     * The flags are written before hideCover, so they end up false even when hideCover skips its
     * own work because the cover state is STOPPED.
     */
    fun disableLockscreenCover() {
        preferenceHelper.put("lockscreen_toggle_status", false)
        preferenceHelper.put("should_show_cover", false)
        resetTriedCoverOnce()
        hideCover(true)
    }

    /**
     * Records through recordTransactionWithChallenge with an empty challenge title.
     */
    fun recordTransaction(transactionType: TransactionType, points: Int, creativeID: String) {
        recordTransactionWithChallenge(transactionType, points, creativeID, "")
    }

    /**
     * Nothing is sent and no result is published when points is zero or negative. For example,
     * points 0 returns at once, while points 50 publishes OnceValue(50) after the transaction
     * completes. The challenge title travels in TransactionExtras after the creative ID and an
     * empty middle value.
     */
    fun recordTransactionWithChallenge(transactionType: TransactionType, points: Int, creativeID: String, challengeTitle: String) {
        if (points > 0) {
            addDisposable(
                buildTransactionUseCase.addTransaction(transactionType, points, TransactionExtras(creativeID, "", challengeTitle))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action { earnPointsResult.value = OnceValue(points) }, RewardErrorHandler.instance)
            )
        }
    }

    fun recordTransactionWithId(transactionId: String, transactionType: TransactionType, points: Int) {
        // Records with an empty creative ID and an empty challenge title.
        recordTransactionWithChallenge(transactionType, points, "", "")
    }

    fun setSnoozeTimerDisplay(shouldDisplay: Boolean) {
        preferenceHelper.put("display_snooze_timer", shouldDisplay)
    }

    fun setLockscreenToggle(selected: Boolean) {
        if (!isLoggedOut) {
            preferenceHelper.put("lockscreen_toggle_status", selected)
        }
    }

    fun setSnoozed (isSnoozed: Boolean) {
        _snoozed.value = isSnoozed
    }

    fun setLoggedOut (isLoggedOut: Boolean) {
        this.isLoggedOut = isLoggedOut
    }

    /**
     * Hides the cover, notifies the cover timer and starts the snooze
     */

    fun startSnoozeTimer(snoozeStartTime: Long) {
        // Passing false leaves the cover service running while the preference flags are switched
        // off.
        hideCover(false)
        val intent = Intent("cover-timer")
        // This broadcast carries no "should_update_text" extra, unlike the one sent by
        // enableLockscreen.
        LocalBroadcastManager.getInstance(getApplication<Application>()).sendBroadcast(intent)
        snoozingUtil.startSnooze(snoozeStartTime)
    }

    fun enableLockscreen(screenName: String) {
        val lockscreenIsToggled = preferenceHelper.get("should_show_cover", false)
        // Any saved "cover_time_snooze" other than -1 counts as an active snooze. clearSnoozeData
        // removes the key, so the default of -1 applies again.
        val isSnoozed = preferenceHelper.get("cover_time_snooze", -1L) != -1L

        // The service is started on every call, even when the cover is already on.
        coverServiceRepository.startCoverService()

        if (!lockscreenIsToggled) {
            preferenceHelper.put("lockscreen_toggle_status", true)
            preferenceHelper.put("should_show_cover", true)

            val intent = Intent("cover-timer")
            intent.putExtra("should_update_text", true)
            LocalBroadcastManager.getInstance(getApplication<Application>()).sendBroadcast(intent)

            // The enable event is logged only when the cover was off and no snooze is saved, so
            // re-enabling during a snooze is not tracked.
            if (!isSnoozed) {
                logEvent("opt_lockscreen_enable", "", screenName)
            }
        } else {
            // Reached only when the cover is already on, so toggle observers are told false
            // instead of any flag being rewritten.
            toggleEventSource.value = !lockscreenIsToggled // === false
        }
    }

    /**
     * Turns the cover off, stopping the cover service when [shouldStopCoverService] is set
     */

    fun hideCover(shouldStopCoverService: Boolean) {
        // When the LiveData holds no value, getCoverState gives null, which also passes this
        // check, so the flags are cleared in that case too.
        if (getCoverState() != RunState.STOPPED) {
            if (shouldStopCoverService) {
                coverServiceRepository.stopCoverService()
            }
            preferenceHelper.put("should_show_cover", false)
            preferenceHelper.put("lockscreen_toggle_status", false)
        }
    }

    /**
     * Turns the cover off without stopping the cover service
     */

    fun hideCoverQuietly() {
        hideCover(false)
    }


    fun dismissCover(tappedFrom: String) {
        // Stops the service, clears the snoozed LiveData and removes all three snooze keys before
        // tracking the disable event.
        hideCover(true)
        setSnoozed(false)
        clearSnoozeData()
        // Any value other than "settings" or "cover" is reported as source "home", while the
        // params keep the raw text. For example, "widget" gives source "home" with tapped_from
        // "widget".
        val source = when (tappedFrom) {
            "settings" -> "settings"
            "cover" -> "cover"
            else -> "home"
        }
        val params = mapOf("tapped_from" to tappedFrom)
        this.triggerEventUseCase.trackOption("opt_lockscreen_disable", params, null, "", source, null)

    }

    fun emitToggleOff() {
        toggleEventSource.postValue(false)
    }

    fun emitToggleOn() {
        toggleEventSource.postValue(true)
    }

    fun logEvent(option: String?, eventName: String, screenName: String?) {
        this.triggerEventUseCase.trackOption(option, null, null, eventName, screenName, null)
    }

    // TODO Verify this on earn points for daystreak
    fun clearStreak() {
        _streak.postValue(null)

    }

    /**
     * A null LiveData value gives null here; otherwise the state comes from take on the OnceValue.
     */
    fun getCoverState() = getCoverStateEvent().value?.take()

    /**
     * isTemp decides whether the welcome value is updated too. The profile is fetched in a second,
     * separate subscription, and its failure is logged apart from the point info one.
     */
    fun getPointInfo (isTemp: Boolean = false) {
        addDisposable(
            getPointInfoUseCase.getPointInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {  pointInfo: PointInfo ->
                        _videoPoints.value = pointInfo.video
                        _interstitialPoints.value = pointInfo.interstitial
                        if(isTemp){
                            _welcomePoints.value=pointInfo.welcome
                        }

                    },
                    PointInfoErrorHandler.instance
                )
        )

        addDisposable(userProfileUseCases.fetchProfile()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { profile: UserProfile -> _userProfile.value = profile},
                EarnPointsErrorHandler.instance
            )
        )
    }

    fun getToggleEventSource(): SingleLiveEvent<Boolean> {
        return toggleEventSource
    }

    fun getAuthUserId(): String {
        return preferenceHelper.get("auth_info_user_id_key", "")
    }

    /**
     * The callback runs on the main thread with the fetched profile. On failure it is not called
     * and the error is only logged.
     */
    fun fetchUserProfile(callback: (UserProfile) -> Unit): Boolean {
        return addDisposable(
            userProfileUseCases.fetchProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    UserProfileConsumer(callback),
                    UserProfileErrorHandler.instance
                )
        )
    }

    fun getToggleEvent(): SingleLiveEvent<Boolean> {
        return toggleEventSource
    }

    fun getCoverStateEvent(): LiveData<OnceValue<RunState>> {
        return _coverState
    }

    val snoozed: LiveData<Boolean>
        get() = _snoozed

    val welcomePoints: LiveData<TransactionValue>
        get() = _welcomePoints

    // Refreshes the point info once when another screen has flagged new points data
    fun checkPointsRefresh() {
        // The flag is cleared right after the refresh is subscribed, not after it succeeds, so a
        // failed refresh is not repeated on the next call.
        val shouldRefresh = preferenceHelper.get("newPointsDataToRefresh", false)
        isRefreshPointInfoRequired = shouldRefresh
        if (isRefreshPointInfoRequired) {
            refreshPointInfo()
            preferenceHelper.put("newPointsDataToRefresh", false)
        }
    }

    /**
     * Unlike the init stream, this always updates the welcome value as well.
     */
    fun refreshPointInfo() {
        addDisposable(
            getPointInfoUseCase.refreshPointInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { pointInfo: PointInfo ->
                        _videoPoints.value = pointInfo.video
                        _interstitialPoints.value = pointInfo.interstitial
                        _welcomePoints.value = pointInfo.welcome
                    },
                    PointInfoErrorHandler.instance
                )
        )
    }


    /**
     * Each handler type is stateless, so one shared instance serves every subscription. Errors are
     * logged and the subscription ends without rethrowing.
     */
    private class PointInfoErrorHandler: Consumer<Throwable> {

        override fun accept(t: Throwable) {
            AppLogger.error("Error requesting point info " + t.localizedMessage)
        }

        companion object {
            val instance = PointInfoErrorHandler()
        }
    }

    private class RewardErrorHandler: Consumer<Throwable> {

        override fun accept(t: Throwable) {
            AppLogger.error("EarnPointsViewModel rewardUser error: " + t.localizedMessage)
        }

        companion object {
            val instance = RewardErrorHandler()
        }
    }

    private class EarnPointsErrorHandler: Consumer<Throwable> {
        override fun accept(e: Throwable) {
            AppLogger.error("EarnPointsViewModel error " + e.message)
        }
        companion object {
            val instance = EarnPointsErrorHandler()
        }
    }

    private class UserProfileErrorHandler: Consumer<Throwable> {
        override fun accept(e: Throwable) {
            AppLogger.error("EarnPointsViewModel - userProfileUseCases : failed to get userProfile \n" + e.localizedMessage)
        }
        companion object {
            val instance = UserProfileErrorHandler()
        }
    }

    /**
     * Wraps the Kotlin function type so it can be passed where RxJava expects a Consumer.
     */
    private class UserProfileConsumer(private val callback: (UserProfile) -> Unit): Consumer<UserProfile> {
        override fun accept(profile: UserProfile) {
            callback.invoke(profile)
        }
    }
}
