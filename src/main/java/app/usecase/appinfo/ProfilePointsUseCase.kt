/*
 * Refreshes the user profile and then the point info as one Completable. On construction it also
 * passes the given display metrics to ScreenMetricsHelper.
 */
package app.usecase.appinfo

import android.util.DisplayMetrics
import app.core.ads.ui.layout.size.screen.ScreenMetricsHelper
import app.challenge.ChallengesUseCases
import app.data.mapping.all.PointInfoRepository
import app.user.profile.UserProfileManager
import io.reactivex.Completable

class ProfilePointsUseCase(
    private val getUserProfileUseCase: UserProfileManager,
    getChallengeUseCase: ChallengesUseCases,
    private val getPointInfoUseCase: PointInfoRepository,
    displayMetrics: DisplayMetrics
) {

    /**
     * Runs at each construction, before syncProfile can be called on the instance.
     */
    init {
        ScreenMetricsHelper.setDisplayMetrics(displayMetrics)
    }

    /**
     * The point info refresh starts only after the profile refresh completes, and its result is
     * discarded. An error from either step fails the Completable.
     */
    fun syncProfile(): Completable =
        getUserProfileUseCase
            .refreshProfileAsync()
            .andThen(getPointInfoUseCase.refreshPointInfo().ignoreElement())

}
