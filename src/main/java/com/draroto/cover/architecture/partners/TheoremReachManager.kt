/*
 * Links the TheoremReach survey SDK to a screen's lifecycle and reports reward-center opens,
 * closes and taps to the tracker. Construction registers this object as a lifecycle observer.
 * initialize must then run before showSurvey and before any lifecycle callback, because those
 * callbacks and showSurvey all read the lateinit instance. Pause and resume are passed on to the
 * SDK instance, while destroy clears the survey listeners and removes the observer. Moment survey
 * callbacks are only logged.
 */
package com.draroto.cover.architecture.partners

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.core.DrarotoLogger as AppLogger
import app.analytics.events.EventTracker
import app.resid.StringRes
import app.contract.AppSettings
import com.draroto.core.data.types.TransactionSource
import com.draroto.cover.architecture.ui.helpers.showSnackbar
import theoremreach.com.theoremreach.TheoremReach
import theoremreach.com.theoremreach.TheoremReachMomentListener
import theoremreach.com.theoremreach.TheoremReachSurveyListener

class TheoremReachManager(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val activity: FragmentActivity,
    private val userId: String,
    private val triggerEventUseCase: EventTracker,
    private val config: AppSettings
) : LifecycleObserver {

    /**
     * This is set in initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var theoremReachInstance: TheoremReach

    /**
     * The observer is registered at construction, so lifecycle callbacks can reach this object
     * from then on.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Reward-center opens and closes are tracked as "theorem_reach_opened" and
     * "theorem_reach_closed".
     */
    private val surveyListener =
        object : TheoremReachSurveyListener {
            override fun onRewardCenterClosed() {
                AppLogger.debug("$TAG. Survey Closed")
                triggerEventUseCase.trackOption("opt_providers", eventName = "theorem_reach_closed")
            }

            override fun onRewardCenterOpened() {
                AppLogger.debug("$TAG. Survey Opened")
                triggerEventUseCase.trackOption("opt_providers", eventName = "theorem_reach_opened")
            }
        }

    private val momentListener = MomentListener()

    fun showSurvey(isFromDeeplink: Boolean) {
        AppLogger.debug("$TAG. Calling SDK.")
        // isSurveyAvailable chooses between the reward center and a no-surveys snackbar naming
        // THEOREMREACH. The tap event below is sent either way unless the call came from a deep
        // link.
        if (theoremReachInstance.isSurveyAvailable) theoremReachInstance.showRewardCenter() else showSnackbar(
            context.getString(StringRes.points_survey_no_surveys).format(TransactionSource.THEOREMREACH.toString().replaceFirstChar { it.titlecase() }),
            activity
        )
        if (!isFromDeeplink) {
            triggerEventUseCase.trackOption("opt_providers", eventName = "tap_theorem_reach")
        }
    }

    fun initialize() {
        // The instance is read before the init call, and both listeners are set on that same
        // reference afterwards.
        theoremReachInstance = TheoremReach.getInstance()
        AppLogger.debug("$TAG. Initializing SDK.")
        TheoremReach.initWithApiKeyAndUserIdAndActivityContext(config.theoremReachApiKey, userId, activity)
        theoremReachInstance.setTheoremReachMomentListener(momentListener)
        theoremReachInstance.setTheoremReachSurveyListener(surveyListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        theoremReachInstance.setTheoremReachSurveyListener(null)
        theoremReachInstance.setTheoremReachSurveyAvailableListener(null)
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        theoremReachInstance.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        theoremReachInstance.onResume(activity)
    }

    /**
     * As a nested class without inner, it holds no reference to the manager; it only logs with the
     * companion's TAG.
     */
    class MomentListener : TheoremReachMomentListener {
        override fun onMomentSurveyClosed() {
            AppLogger.debug("$TAG. Survey closed")
        }

        override fun onMomentSurveyCompleted() {
            AppLogger.debug("$TAG. Survey Completed")
        }

        override fun onMomentSurveyNotEligible() {
            AppLogger.debug("$TAG. Ineligible for Survey.")
        }

        override fun onMomentSurveyOpened() {
            AppLogger.debug("$TAG. Survey opened")
        }

        override fun onMomentSurveyReceived(surveyLength: Int) {
            AppLogger.debug("$TAG. Survey Received length $surveyLength")
        }
    }

    companion object {
        /**
         * TAG prefixes every log line of this class and of MomentListener.
         */
        private const val TAG = "TheoremReachManager"
    }
}
