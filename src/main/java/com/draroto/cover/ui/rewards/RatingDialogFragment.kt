/*
 * Shows the result of a reward redemption in one dialog layout, then guides the user through
 * rating the app and, after a low rating, sending written feedback. show2 stores an action type
 * and an optional failure message as arguments. onCreate reads them, and onViewCreated passes the
 * action type to applyAction, which picks the success, closed or failure state before the three
 * buttons are wired to onClick. The click handlers branch on the current text of the positive or
 * cancel button, so the labels each show* method sets decide what the next press does.
 * feedbackStepActive further separates the two stages that share the submit label. The dialog ends
 * either through dismissAllDialogs, which dismisses every fragment in the parent manager, or
 * through showRedeemSheet, which opens CheckSuccessFragment and dismisses only this dialog.
 */
package com.draroto.cover.ui.rewards

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.analytics.events.EventTracker
import app.usecase.auth.AuthInfoUseCases
import app.core.DrarotoLogger as AppLogger
import app.contract.AppSettings
import app.contract.ShareHandler
import app.cover.device.DeviceInfo
import app.ui.check.CheckSuccessFragment
import com.draroto.core.notifications.onesignal.OneSignalValue as OneSignalKeyValues
import com.draroto.core.notifications.onesignal.OneSignalTag
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.onesignal.OneSignal
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Implements View.OnClickListener so that a single onClick serves the positive, cancel and close
 * buttons.
 */
class RatingDialogFragment : DialogFragment(), View.OnClickListener {
    /**
     * Koin's sharedViewModel resolves the view model scoped to the host activity, so the
     * redemption calls and the isGoogleFeedbackFormRequired flag are shared with other fragments
     * of that activity.
     */
    private val rewardsViewModel: RewardsViewModel by sharedViewModel()
    private val analytics: EventTracker by inject()
    private val authSession: AuthInfoUseCases by inject()
    /**
     * Despite the DeviceInfo type, this is used here only to open the app store page.
     */
    private val playStoreHelper: DeviceInfo by inject()
    /**
     * Supplies the app version sent with written feedback and the channel name used in the generic
     * failure message.
     */
    private val rewardsStore: AppSettings by inject()
    /**
     * Receives the written feedback text together with the user id and app version.
     */
    private val feedbackRepository: ShareHandler by inject()

    /**
     * Stays -1 only when the fragment has no arguments. applyAction treats -1 like any unknown
     * value and shows the generic failure state.
     */
    private var actionType = -1
    /**
     * Used only when actionType is 2. A null value there makes showFailureState fall back to the
     * formatted resource message.
     */
    private var failureMessage: String? = null
    /**
     * True only between showBadReviewForm and the press that sends the written feedback. It tells
     * the two submit stages apart.
     */
    private var feedbackStepActive = false

    companion object Launcher {
        private val TAG = RatingDialogFragment::class.java.name

        /**
         * Entry point for showing the dialog. failureStatusMessage may be null, and actionType
         * follows the codes listed above applyAction.
         */
        fun show2(manager: FragmentManager, tag: String?, actionType: Int, failureStatusMessage: String?) {
            val bundle = bundleOf(
                "ACTION_TYPE" to actionType,
                "FAILURE_MESSAGE" to failureStatusMessage
            )

            val dialogFragment = RatingDialogFragment()
            // This flag is overwritten when the dialog is built, because onCreateDialog sets
            // isCancelable to false.
            dialogFragment.isCancelable = true
            dialogFragment.arguments = bundle
            dialogFragment.show(manager, tag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getInt returns 0 when the key is missing, which applyAction reads as success.
        // Without any arguments, the defaults -1 and null remain.
        arguments?.let {
            actionType = it.getInt("ACTION_TYPE")
            failureMessage = it.getString("FAILURE_MESSAGE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            com.draroto.cover.R.layout.redemption_dialog,
            container,
            false
        )
    }

    /**
     * Runs dismissAllDialogs before destruction completes. An IllegalStateException from the
     * fragment manager is logged there instead of being thrown.
     */
    override fun onDestroy() {
        dismissAllDialogs()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the listeners while the view is still reachable, so the buttons stop referring
        // to this fragment once its view is gone.
        clearClickListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view exists at this point, so applyAction's view?.let guard always passes and a
        // state is drawn before any button can be pressed.
        applyAction(actionType)
        requireView().findViewById<AppCompatButton>(com.draroto.cover.R.id.btn_positive).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(com.draroto.cover.R.id.btn_cancel).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(com.draroto.cover.R.id.btn_close).setOnClickListener(this)

        // Any rating change re-enables the positive button that showSuccessState disabled,
        // including a change back to zero. handleRatingSubmit then catches a zero rating with a
        // toast.
        requireView().findViewById<RatingBar>(com.draroto.cover.R.id.redemption_rating_bar).onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingbar: RatingBar?, rating: Float, fromUser: Boolean) {
                applyEnabledStyle(requireView().findViewById(com.draroto.cover.R.id.btn_positive))
            }
        }
    }

    /**
     * Ids other than the three buttons are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            com.draroto.cover.R.id.btn_positive -> handlePositiveClick()
            com.draroto.cover.R.id.btn_cancel -> handleCancelClick()
            com.draroto.cover.R.id.btn_close -> dismissAllDialogs()
        }
    }

    /**
     * Compares the button's label with string resources. done comes from the failure state, rate
     * from showRatingState, and submit from the success state and the feedback form. Any other
     * label simply dismisses everything.
     */
    private fun handlePositiveClick() {
        val positiveButton = requireView().findViewById<Button>(com.draroto.cover.R.id.btn_positive)

        val buttonText = positiveButton.text

        when {
            buttonText == resources.getString(com.draroto.cover.R.string.done) -> {
                // A failure dialog's done press asks the view model to redeem the selected reward,
                // then closes all dialogs.
                rewardsViewModel.redeemSelectedReward()
                dismissAllDialogs()
            }
            buttonText == resources.getString(com.draroto.cover.R.string.rate) -> {
                // If the flag is already set, the user goes straight to the redeem sheet.
                // Otherwise markFeedbackFormRequired is called before the store opens, so the view
                // model's flag decides what later rate presses do.
                if (rewardsViewModel.isGoogleFeedbackFormRequired) {
                    showRedeemSheet()
                } else {
                    rewardsViewModel.markFeedbackFormRequired()
                    openGooglePlay()
                }
            }
            buttonText == resources.getString(com.draroto.cover.R.string.submit) -> {
                // First press submits the star rating, the second one sends the written feedback
                if (feedbackStepActive) {
                    val feedbackField = requireView().findViewById<TextInputEditText>(com.draroto.cover.R.id.bad_review_et)
                    // The text is read at press time. The submit button can only be enabled here
                    // while this text is not blank.
                    val feedback = feedbackField.text.toString()
                    // The feedback is shared once the stored auth session has been read.
                    authSession.get().subscribe({ authInfo ->
                        feedbackRepository.shareText(feedback, authInfo.userId, rewardsStore.appVersion.orEmpty())
                    }, {})
                    // Tracking and the switch to the redeem sheet happen immediately, not after
                    // the session read. A failed read reaches the empty error handler, so nothing
                    // is shared in that case.
                    analytics.trackOption("opt_redeem_click", eventName = "submit_feedback", subOption = "request_feedback")
                    showRedeemSheet()
                    // Clears the stage flag so that a later submit label means a star rating
                    // again.
                    feedbackStepActive = false
                } else {
                    // The flag is set by showBadReviewForm, so after the zero-star toast the next
                    // press submits the rating again.
                    handleRatingSubmit()
                }
            }
            else -> {
                dismissAllDialogs()
            }
        }
    }

    /**
     * later (rating prompt) and notNow (feedback form) log the same close event. Every cancel
     * press, whatever its label, then dismisses all dialogs.
     */
    private fun handleCancelClick() {
        val cancelButton = requireView().findViewById<MaterialButton>(com.draroto.cover.R.id.btn_cancel)

        val buttonText = cancelButton.text

        when {
            buttonText == resources.getString(com.draroto.cover.R.string.later) -> {
                analytics.trackOption("opt_redeem_click", eventName = "close_feedback", subOption = "request_feedback")
            }
            buttonText == resources.getString(com.draroto.cover.R.string.notNow) -> {
                analytics.trackOption("opt_redeem_click", eventName = "close_feedback", subOption = "request_feedback")
            }
        }

        dismissAllDialogs()
    }

    /**
     * Opens the store, logs the tap and dismisses every dialog, so the user does not return to
     * this prompt.
     */
    private fun openGooglePlay() {
        playStoreHelper.openAppStore()
        analytics.trackOption("opt_redeem_click", eventName = "tap_google_play", subOption = "request_feedback")
        dismissAllDialogs()
    }

    /**
     * Routes by star value. For example, 0 shows a toast and changes nothing, 3.5 is below 4 and
     * opens the feedback form, and 4.0 goes to the redeem sheet when the view model flag is set or
     * to the rate prompt when it is not. Both non-zero paths log the stars first.
     */
    private fun handleRatingSubmit() {
        val rating = requireView().findViewById<RatingBar>(com.draroto.cover.R.id.redemption_rating_bar).rating

        if (rating == 0F) {
            Toast.makeText(activity, resources.getString(com.draroto.cover.R.string.selectRatingToast), Toast.LENGTH_LONG).show()
        } else {
            if (rating < 4F) {
                trackStarRating()
                showBadReviewForm()
            } else {
                trackStarRating()

                if (rewardsViewModel.isGoogleFeedbackFormRequired) {
                    showRedeemSheet()
                } else {
                    showRatingState()
                }
            }
        }
    }

    /**
     * Mirrors the listeners set in onViewCreated. The close button is included even though only
     * the closed state shows it.
     */
    private fun clearClickListeners() {
        requireView().findViewById<AppCompatButton>(com.draroto.cover.R.id.btn_positive).setOnClickListener(null)
        requireView().findViewById<MaterialButton>(com.draroto.cover.R.id.btn_cancel).setOnClickListener(null)
        requireView().findViewById<MaterialButton>(com.draroto.cover.R.id.btn_close).setOnClickListener(null)
    }

    /**
     * Begins a transaction on the activity's fragment manager to show CheckSuccessFragment, then
     * dismisses only this dialog.
     */
    private fun showRedeemSheet() {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        val addPreviewFragment = CheckSuccessFragment()
        addPreviewFragment.show(transaction, null)
        dismiss()
    }

    /**
     * Tints the button background with the default color of the tertiary color list and disables
     * the button, so presses are ignored until applyEnabledStyle runs.
     */
    private fun applyDisabledStyle(button: AppCompatButton) {
        val backgroundDrawable = button.background
        val color = AppCompatResources.getColorStateList(button.context.applicationContext, com.draroto.cover.R.color.color_tertiary_25)
        backgroundDrawable.setTint(color.defaultColor)
        button.isEnabled = false
    }

    /**
     * Counterpart of applyDisabledStyle. It restores the secondary tint and accepts presses again.
     */
    private fun applyEnabledStyle(button: AppCompatButton) {
        val backgroundDrawable = button.background
        val color = AppCompatResources.getColorStateList(button.context.applicationContext, com.draroto.cover.R.color.colorSecondary)
        backgroundDrawable.setTint(color.defaultColor)
        button.isEnabled = true
    }

    /**
     * Each fragment in the parent manager is cast to DialogFragment and dismissed.
     * parentFragmentManager throws IllegalStateException when the fragment is no longer attached,
     * and that case is only logged.
     */
    private fun dismissAllDialogs() {
        try {
            val fragments2 = parentFragmentManager.fragments

            for (f in fragments2) {
                (f as DialogFragment).dismiss()
            }
        } catch (e: IllegalStateException) {
            AppLogger.error("$TAG error on dismissAllDialogs() message: ${e.message}")
        }
    }

    /**
     * Turns the dialog into the store-rating prompt. Positive becomes rate and cancel becomes
     * later, so handlePositiveClick and handleCancelClick take those branches next, while the
     * rating bar and the feedback input are hidden.
     */
    private fun showRatingState() {
        val progressView = requireView().findViewById<ProgressBar>(com.draroto.cover.R.id.redemptionDialog_progressBar)
        progressView.visibility = View.GONE

        val resultIconView = requireView().findViewById<AppCompatImageView>(com.draroto.cover.R.id.ivRedeemResult)
        resultIconView.setImageResource(com.draroto.cover.R.drawable.ic_feedback)

        val title = requireView().findViewById<AppCompatTextView>(com.draroto.cover.R.id.tv_completed_redeem_title)
        val alertMessage = requireView().findViewById<AppCompatTextView>(com.draroto.cover.R.id.tv_completed_redeem_subtitle)
        val alertMessage2 = requireView().findViewById<AppCompatTextView>(com.draroto.cover.R.id.tv_completed_redeem_subtitle_2)

        title.text = resources.getString(com.draroto.cover.R.string.feedbackTitle)
        alertMessage.text = resources.getString(com.draroto.cover.R.string.feedbackPrompt)
        alertMessage2.text = resources.getString(com.draroto.cover.R.string.feedbackPrompt2)

        val positiveButton = requireView().findViewById<AppCompatButton>(com.draroto.cover.R.id.btn_positive)
        positiveButton.text = resources.getString(com.draroto.cover.R.string.rate)
        positiveButton.visibility = View.VISIBLE

        val cancelButton = requireView().findViewById<MaterialButton>(com.draroto.cover.R.id.btn_cancel)
        cancelButton.text = resources.getString(com.draroto.cover.R.string.later)
        cancelButton.visibility = View.VISIBLE

        val ratingBar = requireView().findViewById<RatingBar>(com.draroto.cover.R.id.redemption_rating_bar)
        ratingBar.visibility = View.GONE

        val reviewLayout = requireView().findViewById<TextInputLayout>(com.draroto.cover.R.id.bad_review_il)
        reviewLayout.visibility = View.GONE

        val minCharTextView = requireView().findViewById<TextView>(com.draroto.cover.R.id.bad_review_tv)
        minCharTextView.visibility = View.GONE
    }

    /**
     * Success state. The dialog cannot be cancelled, the cancel button is invisible, and the
     * rating bar is shown under a disabled submit button, so the only way forward is to pick a
     * rating and press submit.
     */
    private fun showSuccessState() {
        isCancelable = false

        requireView().findViewById<View>(com.draroto.cover.R.id.redemption_background_view).visibility = View.INVISIBLE

        val title = requireView().findViewById<AppCompatTextView>(com.draroto.cover.R.id.tv_completed_redeem_title)
        val context = context

        title.setTextColor(context?.applicationContext?.let { AppCompatResources.getColorStateList(it, com.draroto.cover.R.color.colorSuccess) })

        val progressView = requireView().findViewById<ProgressBar>(com.draroto.cover.R.id.redemptionDialog_progressBar)
        progressView.visibility = View.GONE

        val resultIconView = requireView().findViewById<AppCompatImageView>(com.draroto.cover.R.id.ivRedeemResult)
        resultIconView.setImageResource(com.draroto.cover.R.drawable.ic_success)

        // The title color is set to the success color above, before its text is set here.
        title.text = resources.getString(com.draroto.cover.R.string.redeemSuccessTitle)

        val alertMessage = requireView().findViewById<AppCompatTextView>(com.draroto.cover.R.id.tv_completed_redeem_subtitle)
        alertMessage.text = resources.getString(com.draroto.cover.R.string.redeemSuccessSubtitle)

        val alertMessage2 = requireView().findViewById<AppCompatTextView>(com.draroto.cover.R.id.tv_completed_redeem_subtitle_2)
        alertMessage2.visibility = View.VISIBLE
        alertMessage2.text = resources.getString(com.draroto.cover.R.string.redeemSuccessSubtitle2)

        val positiveButton = requireView().findViewById<AppCompatButton>(com.draroto.cover.R.id.btn_positive)
        positiveButton.text = resources.getString(com.draroto.cover.R.string.submit)
        positiveButton.visibility = View.VISIBLE

        val cancelButton = requireView().findViewById<MaterialButton>(com.draroto.cover.R.id.btn_cancel)
        cancelButton.visibility = View.INVISIBLE

        val ratingBar = requireView().findViewById<RatingBar>(com.draroto.cover.R.id.redemption_rating_bar)
        ratingBar.visibility = View.VISIBLE

        // Stays disabled until the rating bar listener from onViewCreated fires.
        applyDisabledStyle(positiveButton)

        // Remember the time of the last redemption as a push notification tag
        val currentTimestampSec = OneSignalKeyValues.getTransactionTimeStampAsSeconds()
        // Tags the push notification user with the current transaction time in seconds under the
        // LAST_REDEEM key.
        OneSignal.sendTag(OneSignalTag.LAST_REDEEM.toString(), currentTimestampSec)
    }

    /**
     * Failure state. done makes the next positive press call redeemSelectedReward, and cancel
     * becomes visible again with whatever label it already had.
     */
    private fun showFailureState(failureMessage: String?) {
        val progressView = requireView().findViewById<ProgressBar>(com.draroto.cover.R.id.redemptionDialog_progressBar)
        progressView.visibility = View.GONE

        val resultIconView = requireView().findViewById<AppCompatImageView>(com.draroto.cover.R.id.ivRedeemResult)
        resultIconView.setImageResource(com.draroto.cover.R.drawable.ic_failure)

        val title = requireView().findViewById<AppCompatTextView>(com.draroto.cover.R.id.tv_completed_redeem_title)
        title.text = resources.getString(com.draroto.cover.R.string.redeemFailureTitle)

        val alertMessage = requireView().findViewById<AppCompatTextView>(com.draroto.cover.R.id.tv_completed_redeem_subtitle)
        // A passed message is shown as is. Otherwise the generic message is formatted with the
        // channel name from settings.
        alertMessage.text = failureMessage ?: resources.getString(com.draroto.unefon.R.string.redeemFailureMessage, rewardsStore.channelName)

        val positiveButton = requireView().findViewById<AppCompatButton>(com.draroto.cover.R.id.btn_positive)
        positiveButton.text = resources.getString(com.draroto.cover.R.string.done)
        positiveButton.visibility = View.VISIBLE

        val cancelButton = requireView().findViewById<MaterialButton>(com.draroto.cover.R.id.btn_cancel)
        cancelButton.visibility = View.VISIBLE
    }

    /**
     * Closed state. Only the close button remains, and its press dismisses all dialogs through
     * onClick.
     */
    private fun showClosedState() {
        val title = requireView().findViewById<AppCompatTextView>(com.draroto.cover.R.id.tv_completed_redeem_title)
        title.text = resources.getString(com.draroto.cover.R.string.closedTitle)

        val alertMessage = requireView().findViewById<AppCompatTextView>(com.draroto.cover.R.id.tv_completed_redeem_subtitle)
        alertMessage.text = resources.getString(com.draroto.cover.R.string.closedSubtitle)

        val positiveButton = requireView().findViewById<AppCompatButton>(com.draroto.cover.R.id.btn_positive)
        // Only the close button stays visible in this state.
        positiveButton.visibility = View.GONE

        val cancelButton = requireView().findViewById<MaterialButton>(com.draroto.cover.R.id.btn_cancel)
        cancelButton.visibility = View.GONE

        val closeButton = requireView().findViewById<MaterialButton>(com.draroto.cover.R.id.btn_close)
        closeButton.visibility = View.VISIBLE
    }

    /**
     * Turns the dialog into the written feedback form after a rating below four.
     * feedbackStepActive is set so that the next submit press sends the text instead of re-reading
     * the stars, and cancel becomes notNow.
     */
    private fun showBadReviewForm() {
        val progressView = requireView().findViewById<ProgressBar>(com.draroto.cover.R.id.redemptionDialog_progressBar)
        progressView.visibility = View.GONE

        val resultIconView = requireView().findViewById<AppCompatImageView>(com.draroto.cover.R.id.ivRedeemResult)
        resultIconView.setImageResource(com.draroto.cover.R.drawable.ic_feedback)

        val title = requireView().findViewById<AppCompatTextView>(com.draroto.cover.R.id.tv_completed_redeem_title)
        title.text = resources.getString(com.draroto.cover.R.string.feedbackTitle)

        val alertMessage = requireView().findViewById<AppCompatTextView>(com.draroto.cover.R.id.tv_completed_redeem_subtitle)
        val alertMessage2 = requireView().findViewById<AppCompatTextView>(com.draroto.cover.R.id.tv_completed_redeem_subtitle_2)
        alertMessage.text = resources.getString(com.draroto.cover.R.string.feedbackSubtitle)
        alertMessage2.text = resources.getString(com.draroto.cover.R.string.feedbackSubtitle2)

        val positiveButton = requireView().findViewById<AppCompatButton>(com.draroto.cover.R.id.btn_positive)
        positiveButton.text = resources.getString(com.draroto.cover.R.string.submit)
        feedbackStepActive = true

        val cancelButton = requireView().findViewById<MaterialButton>(com.draroto.cover.R.id.btn_cancel)
        cancelButton.text = resources.getString(com.draroto.cover.R.string.notNow)

        positiveButton.visibility = View.VISIBLE
        cancelButton.visibility = View.VISIBLE

        val ratingBar = requireView().findViewById<RatingBar>(com.draroto.cover.R.id.redemption_rating_bar)
        ratingBar.visibility = View.GONE

        val reviewLayout = requireView().findViewById<TextInputLayout>(com.draroto.cover.R.id.bad_review_il)
        reviewLayout.visibility = View.VISIBLE

        val minCharTextView = requireView().findViewById<TextView>(com.draroto.cover.R.id.bad_review_tv)
        minCharTextView.visibility = View.VISIBLE

        // Starts disabled because the input may still be empty. The watcher below decides
        // afterwards.
        applyDisabledStyle(positiveButton)

        // The submit button is only enabled while the feedback text is not blank
        requireView().findViewById<TextInputEditText>(com.draroto.cover.R.id.bad_review_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The condition is true for null, empty or blank text. For example, "   " keeps submit
            // disabled and "ok" enables it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if ((s?.length == 0) || (s == null) || (s.isBlank())) {
                    applyDisabledStyle(requireView().findViewById(com.draroto.cover.R.id.btn_positive))
                } else {
                    applyEnabledStyle(requireView().findViewById(com.draroto.cover.R.id.btn_positive))
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun trackStarRating() {
        // toInt truncates, so a rating of 3.5 is reported as 3 stars.
        val rating = requireView().findViewById<RatingBar>(com.draroto.cover.R.id.redemption_rating_bar).rating.toInt()

        analytics.trackOption("opt_redeem_modal", eventName = "submit_stars", subOption = "redemption_success", scheduleMetaData = mapOf("stars" to rating))
    }

    // 0: redemption succeeded, 1: redemption closed, 2: failure with the passed message, else: generic failure
    private fun applyAction(actionType: Int) {
        // Does nothing without a view. The only call comes from onViewCreated, where the view
        // exists.
        view?.let {
            when (actionType) {
                0 -> {
                    // On success the shared view model's rewards are cleared and then fetched
                    // again before the success state is drawn.
                    rewardsViewModel.deleteRewards()
                    rewardsViewModel.fetchRewards()
                    showSuccessState()
                }
                2 -> showFailureState(failureMessage)
                1 -> showClosedState()
                else -> showFailureState(null)
            }
        }
    }

    /**
     * setStyle runs before super.onCreateDialog builds the dialog, so the dialog picks up
     * DialogTheme. isCancelable is set to false here, after show2 set it to true.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NORMAL, com.draroto.cover.R.style.DialogTheme)
        isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }
}
