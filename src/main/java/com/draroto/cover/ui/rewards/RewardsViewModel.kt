/*
 * Holds the state behind a paged rewards list and the redemption of one chosen reward. That state
 * is exposed as LiveData fed by RxJava streams, which are observed on the main thread and
 * registered through addDisposable. The adapter reports a picked reward through onValue, which
 * stores it; redeemSelectedReward then redeems the stored reward and publishes progress, success
 * or a mapped error on redeemStatus. fetchRewards and refreshRewards load rewards, refresh the
 * profile and then invalidate the paged data source, so the list built by loadRedemptionList
 * reloads. The profile comes from two streams started in init, and several flags plus a redemption
 * counter live in SharedPreferenceHelper.
 */
package com.draroto.cover.ui.rewards

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.base.BaseViewModel
import app.result.ActionResult
import app.analytics.events.EventTracker
import app.user.profile.UserProfileManager
import app.analytics.AnalyticsLogger
import app.rewards.data.RedeemRewardUseCase
import app.rewards.data.RewardsCohortDeleter
import app.rewards.data.RewardsDataSourceFactory
import app.rewards.data.RewardsRepository
import app.core.DrarotoLogger as AppLogger
import app.ui.callback.ValueCallback
import app.cover.device.ErrorMapper
import app.cover.device.ToastNotifier
import com.draroto.core.data.entities.UserProfile
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.notifications.onesignal.OneSignalTag as OneSignalTags
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicReference

class RewardsViewModel(
    application: Application,
    private val redeemUseCases: RedeemRewardUseCase,
    private val redemptionDataSourceFactory: RewardsDataSourceFactory,
    private val getRewardUseCases: RewardsRepository,
    private val userProfileUseCases: UserProfileManager,
    private val triggerEventUseCase: EventTracker,
    private val preferenceHelper: SharedPreferenceHelper,
    private val triggerUserPropertiesUseCase: AnalyticsLogger,
    private val deleteRewardsUseCase: RewardsCohortDeleter,
    private val errorUtil: ToastNotifier,
    private val exceptionHandler: ErrorMapper
) : BaseViewModel(application), ValueCallback<RewardProgress> {

    /**
     * Uses lateinit, so reading redemptionLiveData before loadRedemptionList has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var redemptionList: LiveData<PagedList<RewardProgress>>
    /**
     * Holds the last item passed to onValue and is null until then. While it is null,
     * redeemSelectedReward posts an error state instead of making a request.
     */
    private val selectedReward = AtomicReference<RewardProgress>()
    private val refreshState = MutableLiveData<ActionResult>()
    private val feedbackState = MutableLiveData<ActionResult>()
    private val userProfileData = MutableLiveData<UserProfile>()
    private val redeemState = MutableLiveData<ActionResult>()
    /**
     * createAdapter sets this, with this view model as the item callback, and clearAdapter drops
     * it; refreshRedemptionList skips the notify call while it is null.
     */
    private var adapter: RewardsAdapter? = null

    /**
     * If no profile has loaded yet, userProfile is null, both checks are false and nothing is
     * deleted or fetched. feedbackState still gets success on every call.
     */
    override fun onValue(item: RewardProgress) {
        selectedReward.set(item)
        // Users without a verified email or phone get their cached rewards cleared and reloaded
        if (userProfile?.isVerifiedEmail == false) {
            deleteRewards()
            fetchRewards()
        } else if (userProfile?.isVerifiedPhone == false) {
            deleteRewards()
            fetchRewards()
        }
        feedbackState.value = ActionResult.builder.success()
    }

    fun getCurrentReward(): RewardProgress? = selectedReward.get()

    val adapterItem: RewardsAdapter?
        get() = adapter

    val redeemStatus: LiveData<ActionResult>
        get() = redeemState

    val feedbackStatus: LiveData<ActionResult>
        get() = feedbackState

    val userProfile: UserProfile?
        get() = userProfileData.value

    fun getUserProfileData(): LiveData<UserProfile> = userProfileData

    /**
     * Two subscriptions both write userProfileData, one from observeUserProfile and one from
     * fetchProfile, so whichever emits last sets the value; their errors are only logged.
     */
    init {
        var disposable = userProfileUseCases.observeUserProfile()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                userProfileData.value = it
            }, UserProfileErrorLogger)
        addDisposable(disposable)
        disposable = userProfileUseCases.fetchProfile()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer{
                userProfileData.value = it
            }, RequestProfileErrorLogger)
        addDisposable(disposable)
    }

    fun redeemSelectedReward() {
        val reward = selectedReward.get()
        if (reward != null) {
            // The wrapped reward's name, source, id and value feed the user properties and
            // analytics events below.
            val disposable = redeemUseCases.redeemReward(reward.reward)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(
                    Consumer {
                    // Progress is posted when the subscription starts, before any result arrives.
                    redeemState.value = ActionResult.builder.progress()
                })
                .subscribe(Action {
                    triggerUserPropertiesUseCase
                        .logKeyValue("last_redemption_title", reward.reward.name)
                    triggerUserPropertiesUseCase
                        .logKeyValue("last_redemption_type", reward.reward.source)

                    // The reward id is narrowed with toInt() because the action map only holds Int
                    // values.
                    trackEvent(
                        "opt_redeem_modal",
                        "redeem_success",
                        "redemption_success",
                        mapOf(
                            "reward_type" to reward.reward.source,
                            "reward_title" to reward.reward.name
                        ),
                        mapOf(
                            "reward_id" to reward.reward.id.toInt(),
                            "points_required" to reward.reward.value
                        )
                    )
                    // The counter is read from preferences and incremented. A stored 4 gives 5,
                    // which is logged under the REDEMPTION_COUNT tag name and written back. With
                    // nothing stored, the default 0 gives 1.
                    val redemptionCount = 1 + preferenceHelper
                        .get("REDEMPTION_COUNT_NUMBER", 0)
                    val oneSignalRequemption = OneSignalTags.REDEMPTION_COUNT.toString()
                    triggerUserPropertiesUseCase
                        .logKeyValue(oneSignalRequemption, redemptionCount.toString())
                    preferenceHelper.put("REDEMPTION_COUNT_NUMBER", redemptionCount)
                    redeemState.value = ActionResult.builder.success()
                }, Consumer<Throwable> {
                        // exceptionHandler turns the throwable into the ActionResult that
                        // observers of redeemStatus receive.
                        redeemState.value = exceptionHandler.mapError(it)
                    trackEvent(
                        "opt_redeem_modal",
                        "redeem_failed",
                        "redemption_failure",
                        mapOf("failure_redeem_reason" to it.localizedMessage),
                    )
                    AppLogger.error("RewardViewModel redeem request error: ${it.localizedMessage}")
                })
            addDisposable(disposable)
            // The tap event is sent just after subscribing, so it is recorded whether the
            // redemption later succeeds or fails.
            trackEvent(
                "opt_redeem_click",
                "tap_redeem_reward",
                "reward_details",
                mapOf(
                    "reward_type" to reward.reward.source,
                    "reward_title" to reward.reward.name
                ),
                mapOf("reward_id" to reward.reward.id.toInt(), "points_required" to reward.reward.value)
            )
        } else {
            // With no reward selected, no request is made and observers get an unknown-error state
            // with code 801.
            redeemState.value = exceptionHandler.unknownErrorState(801)
        }
    }

    val redemptionLiveData: LiveData<PagedList<RewardProgress>>
        get() = redemptionList

    val refreshLiveData: LiveData<ActionResult>
        get() = refreshState

    fun refreshRedemptionList() {
        // Invalidating the factory makes the paged list from loadRedemptionList load from a fresh
        // data source; notifyDataSetChanged then redraws the adapter if one exists.
        redemptionDataSourceFactory.invalidate()
        adapter?.notifyDataSetChanged()
    }

    /**
     * On success, refreshState is set before the profile refresh, and the list reloads only after
     * refreshProfileAsync completes; a failure there is only logged. A failed rewards load posts a
     * fail state with its message, or an empty string when the message is null, and goes through
     * handleError.
     */
    fun fetchRewards() {
        val disposable = getRewardUseCases.getRewards()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                refreshState.value = ActionResult.builder.success()
                addDisposable(userProfileUseCases.refreshProfileAsync()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action {
                        refreshRedemptionList()
                    }, RequestProfileErrorLogger))
            },
                Consumer<Throwable> {
                    refreshState.value =
                        ActionResult.builder.fail(it.localizedMessage ?: "", triggerEventUseCase)
                    AppLogger.error("redemptionViewModel get from remote error: ${it.localizedMessage}")
                    handleError(it, exceptionHandler, errorUtil)
                })
        addDisposable(disposable)
    }

    fun deleteRewards() {
        val disposable = deleteRewardsUseCase.deleteCohortRewards()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action { }, DeleteRewardsErrorLogger)
        addDisposable(disposable)
    }

    val isGoogleFeedbackFormRequired: Boolean
        get() = preferenceHelper.get(
            "require_google_feedback_form",
            false
        )

    /**
     * rewardsFailed is a local flag shared by the callbacks. The rewards error handler sets it,
     * and doAfterTerminate, which runs after either outcome, refreshes the profile. When that
     * refresh completes, success is posted only if the rewards load did not fail, so a failed load
     * still refreshes the profile and list but keeps its fail state.
     */
    fun refreshRewards() {
        var rewardsFailed = false
        val disposable = getRewardUseCases.getRewards()
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate {
                val disposable = userProfileUseCases.refreshProfileAsync()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action {
                        if (!rewardsFailed) {
                            refreshState.value = ActionResult.builder.success()
                        }
                        refreshRedemptionList()
                    }, Consumer<Throwable> {
                        refreshState.value =
                            ActionResult.builder.fail(it.localizedMessage ?: "", triggerEventUseCase)
                        AppLogger.error("redemptionViewModel get from remote error: ${it.localizedMessage}")
                        handleError(it, exceptionHandler, errorUtil)
                    })
                addDisposable(disposable)
            }
            .subscribe(Consumer {
                refreshState.value = ActionResult.builder.success()
                refreshRedemptionList()
            },
                Consumer<Throwable> {
                    rewardsFailed = true
                    refreshState.value =
                        ActionResult.builder.fail(it.localizedMessage ?: "", triggerEventUseCase)
                    AppLogger.error("redemptionViewModel get from remote error: ${it.localizedMessage}")
                    handleError(it, exceptionHandler, errorUtil)
                })
        addDisposable(disposable)
    }

    fun markFeedbackFormRequired() {
        preferenceHelper.put(
            "require_google_feedback_form",
            true
        )
    }

    fun clearAdapter() {
        adapter = null
    }

    fun createAdapter() {
        adapter = RewardsAdapter(this)
    }

    /**
     * Reads and clears the flag at once: it returns true a single time after the flag was set,
     * then false until it is set again.
     */
    fun consumeBalanceRefreshed(): Boolean {
        val status = preferenceHelper.get("balance_refreshed", false)
        if (status) {
            preferenceHelper.put("balance_refreshed", false)
        }
        return status
    }

    fun loadRedemptionList() {
        // Pages hold 5 items, the initial load hint is 35 (about seven pages) and placeholders are
        // off. The next page is requested once the user is within 25 items of the loaded end.
        val config: PagedList.Config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(5)
            .setInitialLoadSizeHint(35)
            .setPrefetchDistance(25)
            .build()
        // This must run before redemptionLiveData is read, since that getter returns this lateinit
        // property.
        redemptionList = LivePagedListBuilder(redemptionDataSourceFactory, config).build()
        redemptionLiveData
    }

    /**
     * Forwards to trackOption, passing source as subOption. The string context map and the Int
     * action map default to empty.
     */
    fun trackEvent(
        name: String = "",
        properties: String = "",
        source: String = "",
        contextData: Map<String, String> = emptyMap(),
        actionData: Map<String, Int> = emptyMap()
    ) {
        triggerEventUseCase.trackOption(
            name, contextData, actionData, properties, subOption = source
        )
    }

    fun clearFeedbackState() {
        // Observers receive null, so the success set by onValue is not seen again by a later
        // observer.
        feedbackState.value = null

    }

    /**
     * These Consumer objects only log errors from the profile stream, the profile requests and the
     * cohort deletion, and leave every LiveData unchanged.
     */
    object UserProfileErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            AppLogger.error("RewardViewModel stream user profile error: ${t.localizedMessage}")
        }
    }

    object RequestProfileErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            AppLogger.error("RewardViewModel request user profile error: ${t.localizedMessage}")
        }
    }

    object DeleteRewardsErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            AppLogger.error("Error cleaning rewards db: ${t.localizedMessage}")
        }
    }
}
