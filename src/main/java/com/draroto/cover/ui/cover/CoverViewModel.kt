/*
 * Fetches a fresh balance, publishes current plus pending points, and then picks two rewards from
 * the repository to show against that balance. Rewards are only built inside requestBalance, so
 * observers of getRewards receive nothing until a balance arrives. The remaining methods read the
 * slider sound preference, start a native ad with the configured unit id, and send tracking
 * events, with each swipe also marking the UI state as a success.
 */
package com.draroto.cover.ui.cover

import io.reactivex.schedulers.Schedulers
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.analytics.events.EventTracker
import app.base.BaseViewModel
import app.contract.AppSettings
import app.core.DrarotoLogger as AppLogger
import app.domain.interactor.GetBalance
import app.result.ActionResult
import app.rewards.data.RewardsRepository
import com.draroto.core.data.entities.Reward
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.unefon.R
import com.mopub.nativeads.Play2PayNativeCache
import kotlinx.coroutines.launch

class CoverViewModel(
    application: Application,
    private val preferenceHelper: SharedPreferenceHelper,
    private val triggerEventUseCase: EventTracker,
    private val getBalance: GetBalance,
    private val getRewards: RewardsRepository,
    private val config: AppSettings
) : BaseViewModel(application) {

    private val pointsLiveData = MutableLiveData<Int>()
    private val rewardsLiveData = MutableLiveData<List<Reward>>()
    private val uiStateLiveData = MutableLiveData<ActionResult>()

    private fun buildRewards(balance: Int) {
        addDisposable(
            getRewards.getRewardsByPoints()
                // results arrive off the main thread, hence postValue
                .observeOn(Schedulers.computation())
                .subscribe({
                    rewardsLiveData.postValue(findRewardsToDisplay(balance, it))
                }, {
                    AppLogger.error("CoverViewModel buildRewards() error: ${it?.localizedMessage}")
                    // On a repository error, observers still receive an empty list rather than no
                    // value.
                    rewardsLiveData.postValue(emptyList())
                })
        )
    }

    /**
     * Picks by list order, without sorting. With values [100, 200, 300]: a balance of 150 first
     * fits at index 1 and gives [100, 200]; a balance of 50 fits at index 0 and also gives [100,
     * 200]; a balance of 400 fits nowhere and falls through to [200, 300].
     */
    private fun findRewardsToDisplay(balance: Int, rewards: List<Reward>): List<Reward> {
        // pre-condition
        if (rewards.size < 2) return emptyList()

        try {
            val selectedRewards = mutableListOf<Reward>()

            // first reward the balance does not exceed, together with the one before it
            run loop@{
                rewards.forEachIndexed { index: Int, item: Reward ->
                    if (balance <= item.value) {
                        // The end index never passes the size: index 0 gives end 2, which the size
                        // check allows, and any later index gives at most size.
                        val start = if (index == 0) index else index - 1
                        val end = start + 2
                        selectedRewards.addAll(rewards.subList(start, end))
                        // Leaves the run block, so only the first matching reward is used.
                        return@loop
                    }
                }
            }

            if (selectedRewards.size == 2) {
                return selectedRewards
            }

            // For balance above max reward points, only show last 2
            return rewards.subList(rewards.size - 2, rewards.size)
        } catch (e: Exception) {
            AppLogger.error("CoverViewModel findRewardsToDisplay() error: ${e.localizedMessage}")
            return emptyList()
        }
    }

    fun loadNativeAd(play2PayNativeCache: Play2PayNativeCache) {
        play2PayNativeCache.createNative(config.moPubAdUnitId, triggerEventUseCase)
    }

    /**
     * Sounds are treated as on when the key has never been stored.
     */
    fun isSliderSoundsOn(): Boolean {
        return this.preferenceHelper.get(
            resources.getString(R.string.is_slider_sounds_on_key),
            true
        )
    }

    fun getPoints(): LiveData<Int> {
        return pointsLiveData
    }

    fun getRewards(): LiveData<List<Reward>> {
        return rewardsLiveData
    }

    fun getUiState(): LiveData<ActionResult> {
        return uiStateLiveData
    }

    fun requestBalance() {
        viewModelScope.launch {
            // A null result publishes no points and builds no rewards.
            getBalance.get(GetBalance.Params.Fresh())?.let {
                val points = it.current + it.pending
                // Assigns value directly because viewModelScope runs on the main dispatcher.
                pointsLiveData.value = points
                buildRewards(points)
            }
        }
    }

    fun trackHomeTap() {
        triggerEventUseCase.trackOption("opt_tap_cover_home")
    }

    fun trackSwipe(paramValue: String) {
        // The tutorial flag only changes the event name; both events carry the same liked
        // parameter.
        if (preferenceHelper.get("did_display_cover_tutorial_image", false)) {
            triggerEventUseCase.trackOption("opt_swipe_cover", mapOf("liked" to paramValue))
        } else {
            triggerEventUseCase.trackOption(
                "opt_swipe_cover_tutorial",
                mapOf("liked" to paramValue)
            )
        }
        // Set after every swipe, whichever event was sent.
        uiStateLiveData.value = ActionResult.success()
    }
}
