/*
 * Implements the IronSource rewarded video listener. Each callback writes one line through the app
 * logger's error method, prefixed with >>>> and the callback name.
 */
package app.earnpoints.viewmodel

import app.core.DrarotoLogger as AppLogger
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener

/** Rewarded video listener that logs each callback. */
internal class RewardedVideoCallbacks : RewardedVideoListener {

    override fun onRewardedVideoAdOpened() {
        AppLogger.error(">>>> onRewardedVideoAdOpened")
    }

    override fun onRewardedVideoAdClosed() {
        AppLogger.error(">>>> onRewardedVideoAdClosed")
    }

    /**
     * The flag is interpolated, so a change logs, for example, as ">>>>
     * onRewardedVideoAvailabilityChanged true".
     */
    override fun onRewardedVideoAvailabilityChanged(isAvailable: Boolean) {
        AppLogger.error(">>>> onRewardedVideoAvailabilityChanged $isAvailable")
    }

    override fun onRewardedVideoAdStarted() {
        AppLogger.error(">>>> onRewardedVideoAdStarted")
    }

    override fun onRewardedVideoAdEnded() {
        AppLogger.error(">>>> onRewardedVideoAdEnded")
    }

    /**
     * The placement argument is not logged, so the message is the same for every placement.
     */
    override fun onRewardedVideoAdRewarded(placement: Placement?) {
        AppLogger.error(">>>> onRewardedVideoAdRewarded")
    }

    /**
     * error is nullable, and the safe call makes a null error log as ">>>>
     * onRewardedVideoAdShowFailed null" instead of throwing.
     */
    override fun onRewardedVideoAdShowFailed(error: IronSourceError?) {
        AppLogger.error(">>>> onRewardedVideoAdShowFailed ${error?.errorMessage}")
        error?.errorCode
    }

    override fun onRewardedVideoAdClicked(placement: Placement?) {
        AppLogger.error(">>>> onRewardedVideoAdClicked")
    }
}
