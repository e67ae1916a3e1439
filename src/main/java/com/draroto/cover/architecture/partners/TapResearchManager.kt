/*
 * Wraps the TapResearch SDK so a screen can open its survey wall and credit survey rewards.
 * initTapResearch registers a reward listener, sets the user id and asks for the placement. The
 * placement arrives later through a callback that stores it in the placement field.
 * checkSurveyWall reads that field: until it is set, each call shows an error snackbar and starts
 * initialization again; once set, it opens the wall or reports that no surveys are available.
 */
package com.draroto.cover.architecture.partners

import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat
import app.analytics.events.EventTracker as TriggerEventUseCase
import app.core.DrarotoLogger as Logger
import app.flags.feature.AppFeature
import app.flags.FeatureFlags
import com.draroto.unefon.R
import app.contract.AppSettings as AppConfig
import com.draroto.core.data.types.TransactionSource
import com.draroto.cover.architecture.ui.helpers.showSnackbar
import com.tapr.sdk.PlacementListener
import com.tapr.sdk.RewardListener
import com.tapr.sdk.TRPlacement
import com.tapr.sdk.TRReward
import com.tapr.sdk.TapResearch

/**
 * context supplies strings and colours, and activity hosts the snackbars; rewardUser receives the
 * reward amount and the SDK transaction id.
 */
class TapResearchManager(private val context: Context, private val activity: Activity, private val userId: String, private val triggerEventUseCase: TriggerEventUseCase, private val config: AppConfig, private val rewardUser: (points: Int, transactionId: String) -> Unit) {

    /**
     * Null until the SDK calls onPlacementReady; checkSurveyWall treats null the same as a
     * placement code of -1.
     */
    private var placement: TRPlacement? = null

    /**
     * When fromTap is false, a tap_tapresearch event is added after the outcome event; when
     * availability is null, no outcome event is sent.
     */
    fun checkSurveyWall(fromTap: Boolean) {
        // A placement code of -1 means the survey wall is not yet available
        if (placement == null || placement?.placementCode == -1) {
            Logger.error("TapResearch. Survey Wall Not Yet Available ---> calling initTapResearchSurvey again")
            // The provider name comes from the enum text, lowercased with its first character
            // capitalised, so TAPRESEARCH would read Tapresearch in the message.
            val noProviderSnackbarFormattedString = String.format(
                    context.getString(R.string.error_no_surveys),
                    TransactionSource.TAPRESEARCH.toString().lowercase().replaceFirstChar { it.titlecase() }
            )
            showSnackbar(noProviderSnackbarFormattedString, activity)

            // Retrying here lets a later call succeed once onPlacementReady has stored a
            // placement; the current call still ends with the error snackbar.
            initTapResearch()
            triggerEventUseCase.trackOption("opt_providers", eventName = "tapresearch_failed")
        } else {
            // If availability is null, neither branch runs, so no snackbar and no outcome event
            // appear.
            placement?.isSurveyWallAvailable?.let {
                if (it) {
                    triggerEventUseCase.trackOption("opt_providers", eventName = "load_tapresearch")
                    showSurveyWall()
                } else {
                    triggerEventUseCase.trackOption("opt_providers", eventName = "tapresearch_no_surveys")
                    val noSurveysSnackbarFormattedString = String.format(
                            context.getString(R.string.error_no_surveys),
                            TransactionSource.TAPRESEARCH.toString().lowercase().replaceFirstChar { it.titlecase() })
                    showSnackbar(noSurveysSnackbarFormattedString, activity)
                }
            }
        }

        if (!fromTap) {
            triggerEventUseCase.trackOption("opt_providers", eventName = "tap_tapresearch")
        }
    }

    fun initTapResearch() {
        TapResearch.getInstance().setRewardListener(object : RewardListener {
            override fun onDidReceiveReward(reward: TRReward) {
                // With the flag off, the reward is received but not forwarded, so rewardUser is
                // not called for it.
                if (FeatureFlags.isFeatureEnabled(AppFeature.TAP_RESEARCH_SDK_CALLBACK)) {
                    Logger.debug("Payout event: ${reward.getPayoutEvent()}")
                    Logger.debug("Reward amount: ${reward.getRewardAmount()}")
                    Logger.debug("Transaction Id: ${reward.getTransactionIdentifier()}")
                    rewardUser(reward.getRewardAmount(), reward.getTransactionIdentifier())
                }
            }
        })

        TapResearch.getInstance().setUniqueUserIdentifier(userId)
        TapResearch.getInstance().initPlacement(
                config.placementId,
                object : PlacementListener {
                    override fun onPlacementReady(placement: TRPlacement) {
                        // The callback parameter shadows the field, so the qualified this is
                        // needed to store the placement on the manager rather than reassign the
                        // parameter.
                        this@TapResearchManager.placement = placement
                    }
                }
        )

        // Colours are read from app resources through ContextCompat: primary dark for the bar and
        // primary for its text.
        TapResearch.getInstance().setActionBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        TapResearch.getInstance().setActionBarTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * Does nothing while placement is null; each call passes a new TapResearchSurveyListener,
     * which only logs opening and closing.
     */
    private fun showSurveyWall() {
        placement?.showSurveyWall(TapResearchSurveyListener())
    }
}
