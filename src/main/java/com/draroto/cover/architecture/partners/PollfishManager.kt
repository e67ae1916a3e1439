/*
 * Runs Pollfish surveys for one screen and is itself the listener for all five Pollfish callbacks
 * it registers. initialize must run before showSurvey. It builds Params with the API key, the user
 * id as request UUID, reward and offerwall modes and this object as each listener, then
 * initialises Pollfish and hides it. showSurvey shows a progress dialog, and the open, close,
 * not-available and not-eligible callbacks dismiss it. A completed survey sets surveyCompleted and
 * may grant a client-side reward. The next close clears the flag and calls refresh unless the
 * demographic preference is set.
 */
package com.draroto.cover.architecture.partners

import android.app.AlertDialog
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.core.DrarotoLogger as AppLogger
import app.analytics.events.EventTracker
import app.flags.feature.AppFeature
import app.flags.FeatureFlags
import app.resid.StringRes
import app.contract.AppSettings
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.TransactionSource
import com.draroto.cover.architecture.ui.extensions.createProgressDialog
import com.draroto.cover.architecture.ui.helpers.showSnackbar
import com.pollfish.Pollfish
import com.pollfish.builder.Params
import com.pollfish.callback.PollfishClosedListener
import com.pollfish.callback.PollfishOpenedListener
import com.pollfish.callback.PollfishSurveyCompletedListener
import com.pollfish.callback.PollfishSurveyNotAvailableListener
import com.pollfish.callback.PollfishUserNotEligibleListener
import com.pollfish.callback.SurveyInfo

class PollfishManager(
    private val context: Context,
    private val activity: FragmentActivity,
    private val userId: String,
    private val preferenceHelper: SharedPreferenceHelper,
    private val triggerEventUseCase: EventTracker,
    private val config: AppSettings,
    private val refresh: () -> Unit,
    private val rewardUser: (Int, String) -> Unit
) : PollfishClosedListener, PollfishOpenedListener, PollfishSurveyCompletedListener,
    PollfishSurveyNotAvailableListener,
    PollfishUserNotEligibleListener {

    private lateinit var paramsBuilder: Params.Builder
    /**
     * This flag is set on completion and cleared on the next close, so refresh runs at most once
     * per completed survey.
     */
    private var surveyCompleted = false
    /**
     * The dialog is built once at construction and reused by every showSurvey call.
     */
    private var dialog: AlertDialog? = context.createProgressDialog(StringRes.loading_message)

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    fun isPollfishAvailable() = Pollfish.isPollfishPresent()

    /**
     * A reward is granted on the client side only when POLLFISH_REWARD_USER_CLIENT_SIDE is on. For
     * example, a rewardValue of 50 calls rewardUser(50, "") with an empty transaction id, while 0
     * or less is only logged.
     */
    private fun grantReward(info: SurveyInfo?) {
        val enableSdkRewardSystem =
            FeatureFlags.isFeatureEnabled(AppFeature.POLLFISH_REWARD_USER_CLIENT_SIDE)
        if (enableSdkRewardSystem) {
            val reward = info?.rewardValue!!

            if (reward > 0) {
                rewardUser(reward, "")
            } else {
                AppLogger.error("Pollfish. Reward error: 0 or less points received.")
            }
        }
    }

    private fun showDialog() {
        dialog?.show()
    }

    fun initialize() {
        paramsBuilder = Params.Builder(config.pollfishApiKey)
        // Release mode is switched off only in debug mode; otherwise the builder's default stays.
        if (config.isDebugMode) paramsBuilder.releaseMode(false)
        paramsBuilder.requestUUID(userId)
            .rewardMode(true)
            .offerwallMode(true)
            .pollfishOpenedListener(this)
            .pollfishClosedListener(this)
            .pollfishSurveyCompletedListener(this)
            .pollfishSurveyNotAvailableListener(this)
            .pollfishUserNotEligibleListener(this)

        Pollfish.initWith(activity, paramsBuilder.build())

        // Hiding right after init means the survey appears only when showSurvey calls
        // Pollfish.show.
        Pollfish.hide()
    }

    fun showSurvey(fromDeeplink: Boolean) {
        // The dialog covers the wait until a Pollfish callback dismisses it. When Pollfish is not
        // present, it is dismissed right away after the snackbar.
        showDialog()
        if (isPollfishAvailable()) Pollfish.show() else {
            showSnackbar(
                context.getString(StringRes.points_survey_no_surveys)
                    .format(TransactionSource.POLLFISH.toString().replaceFirstChar { it.titlecase() }), activity
            )
            dismissDialog()
        }
        if (!fromDeeplink) {
            triggerEventUseCase.trackOption("opt_providers", eventName = "tap_pollfish")
        }
    }

    override fun onPollfishClosed() {
        dismissDialog()
        Pollfish.hide()
        if (surveyCompleted) {
            surveyCompleted = false
            // refresh runs only while "pollfish_demographic_done" reads false, which is also its
            // value when the key is absent.
            if (!preferenceHelper.get("pollfish_demographic_done", false)) {
                refresh()
            }
        }
    }

    override fun onPollfishOpened() {
        dismissDialog()
    }

    override fun onPollfishSurveyCompleted(surveyInfo: SurveyInfo) {
        AppLogger.debug("Pollfish. onPollfishSurveyCompleted")
        surveyCompleted = true
        grantReward(surveyInfo)
    }

    /**
     * Only this no-survey case is tracked; the not-eligible case is just logged.
     */
    override fun onPollfishSurveyNotAvailable() {
        dismissDialog()
        triggerEventUseCase.trackOption("opt_providers", eventName = "pollfish_no_surveys")
    }

    override fun onUserNotEligible() {
        AppLogger.error("Pollfish. onUserNotEligible")
        dismissDialog()
    }
}
