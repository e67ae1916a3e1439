/*
 * Drives the IronSource SDK for rewarded videos and the offerwall, bound to one activity's
 * lifecycle. Construction registers the instance as a lifecycle observer and builds a loading
 * dialog. initializeIronSource attaches the two listener objects and starts the SDK, so it must
 * run before anything is shown. Show requests open the dialog, and the listener events dismiss it.
 * The listeners also keep a wait between videos, timed from the "video_time" preference. Earned
 * points either go to the caller's points callback or are tracked here, depending on a feature
 * flag and connectivity, and a "deeplink_workaround_for_partner" value of "videos" makes a video
 * play on its own once one loads.
 */
package com.draroto.cover.architecture.partners

import android.app.AlertDialog
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.analytics.events.EventTracker
import app.core.DrarotoLogger as AppLogger
import app.core.DrarotoLocalData as LocalData
import app.core.NetworkChecker
import app.flags.FeatureFlags
import app.flags.feature.AppFeature
import app.resid.StringRes
import app.contract.AppSettings
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.TransactionSource
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.ui.extensions.createProgressDialog
import com.draroto.cover.architecture.ui.helpers.showSnackbar
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.OfferwallListener
import com.ironsource.mediationsdk.sdk.RewardedVideoListener

/**
 * IronSourceの動画広告とオファーウォールの処理を管理し、関連イベントを処理します
 */
class IronSourceManager(private val context: Context,
                        private val activity: FragmentActivity,
                        private val userId: String,
                        private var ironSourceVideoTimeCap: Int,
                        private val preferenceHelper: SharedPreferenceHelper,
                        private val triggerEventUseCase: EventTracker,
                        private val config: AppSettings): LifecycleObserver {

    /**
     * Held for the end of a rewarded video and invoked when the ad closes; cleared on destroy.
     */
    private var rewardCallback: (() -> Unit)? = null
    /**
     * Receives the points, a transaction identifier string and the transaction type; set through
     * setPointsCallback and cleared on destroy.
     */
    private var pointsCallback: ((Int, String, TransactionType) -> Unit)? = null
    /**
     * Shared loading dialog, shown when a video or the offerwall is requested and dismissed by
     * most listener events.
     */
    private var dialog: AlertDialog? = null

    init {
        // Registering here lets the annotated methods below pass pause and resume on to the SDK
        // and clean up when the activity is destroyed.
        this.activity.lifecycle.addObserver(this)
        dialog = context.createProgressDialog(StringRes.loading)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Removes this observer and every SDK listener and drops both callbacks, so events that
        // arrive after the activity is gone reach neither this instance nor the caller.
        this.activity.lifecycle.removeObserver(this)
        IronSource.removeRewardedVideoListener()
        IronSource.removeInterstitialListener()
        IronSource.removeOfferwallListener()
        pointsCallback = null
        rewardCallback = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        dismissDialog()
        // Marks rewarded as not initialized in local data on every pause, before handing the pause
        // to the SDK.
        LocalData.setRewardedIsIntialized(false)
        IronSource.onPause(activity)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        IronSource.onResume(activity)
    }

    /**
     * Requests a video only after the time cap has elapsed; before that, isTimeCapPassed shows the
     * remaining wait. If no video is loaded, a failure snackbar appears instead.
     */
    fun showRewardedVideo() {
        showDialog()
        triggerEventUseCase.trackOption("opt_providers", eventName = "tap_video")

        if(isTimeCapPassed(ironSourceVideoTimeCap, true)) {
            when {
                IronSource.isRewardedVideoAvailable() -> IronSource.showRewardedVideo()

                !IronSource.isRewardedVideoAvailable() -> {
                    dismissDialog()
                    showSnackbar(context.getString(StringRes.earn_points_videos_show_failed), activity)
                    // In the deeplink flow the SDK is set up again, so that
                    // onRewardedVideoAvailabilityChanged can play the video once one becomes
                    // available.
                    if(preferenceHelper.get("deeplink_workaround_for_partner", "") == "videos"){
                        initializeIronSource()
                    }
                }
            }
        }
    }

    // IronSource SDK listeners.
    private val rewardedVideoListener: RewardedVideoListener = object: RewardedVideoListener {
        override fun onRewardedVideoAdClosed() {
            AppLogger.debug("IronSource. Rewarded Video AD Closed")
            triggerEventUseCase.trackOption("opt_providers", eventName = "complete_video")
            // The close time starts the next cap window, which isTimeCapPassed and the pace
            // message both read.
            preferenceHelper.put("video_time", System.currentTimeMillis())
            dismissDialog()
            rewardCallback?.invoke()
        }

        // Plays a video on its own for the deeplink flow. This needs an authenticated user, an
        // elapsed cap and the "videos" preference value. The preference is then cleared so it
        // happens once, and showSnack is false because no tap started this.
        override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
            if(available && readUserAuthenticated()){
                if (isTimeCapPassed(ironSourceVideoTimeCap, false) && preferenceHelper.get("deeplink_workaround_for_partner", "") == "videos") {
                    IronSource.showRewardedVideo()
                    preferenceHelper.put("deeplink_workaround_for_partner", "")
                }
            }
        }

        override fun onRewardedVideoAdOpened() {
            dismissDialog()
            triggerEventUseCase.trackOption("opt_providers", eventName = "load_video")
        }

        // The amount comes from the "videos_points" preference, or 0 if unset. Online with the
        // callback flag on, the caller gets it with the current epoch millis as its identifier.
        // Online with the flag off, the points are announced and tracked locally. Offline, only a
        // no-internet message is shown and nothing is credited.
        override fun onRewardedVideoAdRewarded(placement: Placement?) {
            val callbackEnabled: Boolean = FeatureFlags.isFeatureEnabled(AppFeature.IRONSOURCE_SDK_CALLBACK)
            when {
                checkNetworkConnection() && callbackEnabled -> {
                    pointsCallback?.invoke((preferenceHelper.get("videos_points", 0)), System.currentTimeMillis().toString(), TransactionType.REWARDED)
                }

                checkNetworkConnection() && !callbackEnabled -> {
                    val reward: Int = preferenceHelper.get("videos_points", 0)
                    showSnackbar(context.getString(StringRes.earn_points_track_reward).format(reward), activity)
                    trackPointsClaim(TransactionType.REWARDED.toString(), TransactionSource.IRONSOURCE.toString(), reward)
                }

                !checkNetworkConnection() -> {
                    showSnackbar(context.getString(StringRes.offline_no_internet), activity)
                }
            }
        }

        override fun onRewardedVideoAdClicked(placement: Placement?) { AppLogger.debug("IronSource. Rewarded Video Ad Clicked") }
        override fun onRewardedVideoAdStarted() {}
        override fun onRewardedVideoAdEnded() {}

        override fun onRewardedVideoAdShowFailed(error: IronSourceError?) {
            dismissDialog()
            // Code 520 shows the internet-failed text. Code 524 picks its message by text: "pace"
            // shows the seconds left in the cap window, "cap" shows the capping text, and any
            // other text shows nothing. A null error matches neither branch.
            when(error?.errorCode){
                520 -> {
                    showSnackbar(context.getString(StringRes.earn_points_videos_internet_failed), activity)
                }
                524 -> {
                    val message: String = error!!.errorMessage
                    when {
                        message.contains("pace") -> {
                            val videoTime: Long = preferenceHelper.get("video_time", 30000L)
                            val startTime = System.currentTimeMillis() - videoTime
                            // Remaining seconds, for example with a 60 s cap and a close 45000 ms
                            // ago: (60000 - 45000) / 1000 = 15.
                            val endTime = ((ironSourceVideoTimeCap * 1000 - startTime) / 1000).toInt()
                            showSnackbar(context.getString(StringRes.earn_points_videos_limit).format(endTime), activity)
                        }
                        message.contains("capping") || message.contains("cap") -> {
                            showSnackbar(context.resources.getString(StringRes.earn_points_videos_capping), activity)
                        }
                    }
                }
            }

            // Every failure is tracked, including codes that show no snackbar; a null error is
            // recorded with the reason "null".
            triggerEventUseCase.trackOption("opt_providers",
                mapOf(Pair("reason", error?.errorMessage.toString())), eventName = "video_exception")
        }
    }

    private val offerwallListener: OfferwallListener = object: OfferwallListener {
        override fun onGetOfferwallCreditsFailed(error: IronSourceError?) {
            dismissDialog()
            AppLogger.error("IronSource. Offerwall Credits failed: ${error?.errorMessage}")
            triggerEventUseCase.trackOption("opt_providers", eventName = "ironsource_offers_exception")
        }

        // The returned flag goes back to the SDK. It is true only when credits are positive and
        // the callback flag is on, after the credits are passed to the points callback with an
        // empty identifier; otherwise nothing is credited here and false is returned.
        override fun onOfferwallAdCredited(credits: Int, totalCredits: Int, status: Boolean): Boolean {
            dismissDialog()
            val callbackEnabled = FeatureFlags.isFeatureEnabled(AppFeature.IRONSOURCE_SDK_CALLBACK)
            return if (credits > 0 && callbackEnabled) {
                AppLogger.debug("IronSource. Offerwall: Credits rewarded. Value is: $credits")
                pointsCallback?.invoke(credits, "", TransactionType.OFFER)
                true
            } else {
                AppLogger.debug("IronSource. Offerwall: Credits not more than 0")
                false
            }
        }

        override fun onOfferwallAvailable(ready: Boolean) {
            dismissDialog()
            if (ready) {
                AppLogger.debug("IronSource. Offerwall is available.")
            }
        }

        override fun onOfferwallClosed() {
            dismissDialog()
        }

        override fun onOfferwallOpened() {
            dismissDialog()
        }

        override fun onOfferwallShowFailed(error: IronSourceError?) {
            dismissDialog()
            AppLogger.error("IronSource. Something went wrong with the request: ${error?.errorMessage}")
            triggerEventUseCase.trackOption("opt_providers", eventName = "ironsource_offers_show_failed")
        }
    }

    private fun showDialog() {
        dialog?.show()
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * Compares the milliseconds since the last stored close with the cap in seconds times 1000,
     * and passes only when the elapsed time is strictly greater. Example: cap 60 and a close 20000
     * ms ago gives 20000 > 60000, which is false, and with showSnack the message shows (60000 -
     * 20000) / 1000 = 40 seconds. With no stored close, the 30000 default makes the elapsed time
     * nearly the current epoch time, so the cap counts as passed.
     */
    private fun isTimeCapPassed(timeCap: Int, showSnack: Boolean): Boolean {
        dismissDialog()
        var isTimeCapPassed = false
        val videoTime: Long = preferenceHelper.get("video_time", 30000L)
        val startTime = System.currentTimeMillis() - videoTime
        val endTime = (timeCap * 1000).toLong()
        when {
            startTime > endTime -> isTimeCapPassed = true

            showSnack -> {
                val time = ((endTime - startTime) / 1000).toInt()
                showSnackbar(context.getString(StringRes.earn_points_videos_limit, time), activity)
            }
        }
        return isTimeCapPassed
    }

    private fun checkNetworkConnection() =  NetworkChecker().isConnected(context)
    private fun readUserAuthenticated(): Boolean = preferenceHelper.get("is_user_authenticated", false)

    /**
     * Records a claim handled here under "opt_claim_points", with type and source as string
     * attributes and the points as a numeric one.
     */
    private fun trackPointsClaim(transactionType: String, source: String, points: Int) {
        triggerEventUseCase.trackOption("opt_claim_points",
            mapOf(Pair("transaction_type", transactionType), Pair("transaction_source", source)),
            mapOf(Pair("points", points)), "claim_points", "home", "claim_points")
    }

    fun setPointsCallback(callback: ((Int, String, TransactionType) -> Unit)?) { pointsCallback = callback }

    /**
     * Shows the offerwall if the SDK reports one available. Otherwise it dismisses the dialog and
     * names the source, first letter capitalized, in the no-offers message. The tap is tracked
     * only when the offerwall was not opened from a deeplink.
     */
    fun showOfferwall(isFromDeeplink: Boolean) {
        showDialog()
        AppLogger.debug("IronSource. Calling SDK.")
        if (IronSource.isOfferwallAvailable()) IronSource.showOfferwall()
        else {
            dismissDialog()
            showSnackbar(String.format(context.getString(StringRes.earn_points_offers_no_offers), TransactionSource.IRONSOURCE.toString().replaceFirstChar { it.titlecase() }), activity)
        }
        if(!isFromDeeplink)
            triggerEventUseCase.trackOption("opt_providers", eventName = "tap_ironsource_offers")
    }

    fun getRewardCallback(): (() -> Unit)? = rewardCallback

    fun getPointsCallback(): ((Int, String, TransactionType) -> Unit)? = pointsCallback

    /**
     * Runs setup only while the offerwall or a rewarded video is unavailable, so calls made after
     * both have loaded do nothing. Consent, both listeners and the user id are set before init, so
     * events from the start reach the listeners here. Init covers rewarded video, interstitial and
     * offerwall, and an interstitial load follows.
     */
    fun initializeIronSource() {
        if (!IronSource.isOfferwallAvailable() || !IronSource.isRewardedVideoAvailable()) {
            // Set the consent status of the user.
            IronSource.setConsent(true)

            // Receive Rewarded Video events
            IronSource.setRewardedVideoListener(rewardedVideoListener)

            // Receive Offerwall events
            IronSource.setOfferwallListener(offerwallListener)

            // Identify the user to the SDK
            IronSource.setUserId(userId)

            // Initialize the SDK
            IronSource.shouldTrackNetworkState(activity, true)
            IronSource.init(activity, config.ironSourceAppKey, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.OFFERWALL)

            // Load an interstitial ad
            IronSource.loadInterstitial()
        }
    }
}
