/*
 * ViewModel that, on creation, registers a logging rewarded-video listener with IronSource.
 */
package app.earnpoints.viewmodel

import android.app.Application
import app.base.BaseViewModel
import app.user.profile.UserProfileManager
import com.ironsource.mediationsdk.IronSource

class RewardedVideoViewModel(
    application: Application,
    userProfileUseCases: UserProfileManager
) : BaseViewModel(application) {
    private val rewardedListener: RewardedVideoCallbacks = RewardedVideoCallbacks()

    init {
        // The listener is set in init, so each new instance hands IronSource its own listener
        // object.
        IronSource.setRewardedVideoListener(rewardedListener)
    }
}
