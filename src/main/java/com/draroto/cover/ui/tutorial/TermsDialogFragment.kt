/*
 * Shows a terms dialog with clickable Terms of Service, EULA and privacy links, and routes the
 * agree tap to one of three flows: back to settings for the upgrade flow, to sign-in, or to guest
 * sign-up. The `should_create_guest_user` argument is read in onCreate. The views are wired in
 * onViewCreated. The observers on the activity-shared AuthViewModel are registered in
 * onActivityCreated. Guest sign-up results come back through guestSignUpState, which toggles the
 * progress bar and the buttons, and through profileCompleteState, which replaces this dialog with
 * an "account already exists" dialog.
 */
package com.draroto.cover.ui.tutorial

import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.draroto.unefon.R
import app.contract.AppSettings
import app.core.NetworkChecker
import app.delegate.AppState
import app.result.ActionResult
import com.draroto.cover.ui.auth.AuthViewModel
import com.draroto.cover.ui.util.BasicDialog
import com.draroto.cover.ui.util.BasicDialogData
import com.draroto.cover.ui.util.SnackbarHelper
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TermsDialogFragment : DialogFragment(), View.OnClickListener {
    /**
     * Defaults to false when there are no arguments. It decides the onAgreeTerms branch, the
     * `tapped_from` label in onResume and whether the debug button appears at first.
     */
    private var shouldCreateGuestUser: Boolean = false
    /**
     * Koin's sharedViewModel gives the host activity's instance, so this state is shared with
     * other fragments of that activity.
     */
    private val authViewModel: AuthViewModel by sharedViewModel()
    private val config: AppSettings by inject()

    /**
     * The message depends on connectivity. Online, it shows a contact-support message with the
     * configured email and sends an analytics event that carries the raw diagnostic. Offline, it
     * shows and logs the offline message. In both cases the agree button is relabelled "try
     * again", and tapping it still runs onAgreeTerms.
     */
    private fun displayError(errorMessage: String) {

        if (NetworkChecker().isOnline(requireContext())) {
            SnackbarHelper.showMessage(
                requireView(), resources.getString(
                    R.string.error_contact_support, config.supportEmail
                )
            )

            authViewModel.trackEventWithDefaults("opt_screen_glitch", extras = mapOf("reason" to errorMessage))
        } else {
            SnackbarHelper.showMessage(requireView(), resources.getString(R.string.generic_offline_no_internet))

            authViewModel.logError(resources.getString(R.string.generic_offline_no_internet))
        }

        val errorBtn = requireView().findViewById<Button>(R.id.btn_terms_agree)
        errorBtn.text = getString(R.string.try_again)
    }

    /**
     * Unlike the check in onViewCreated, this ignores shouldCreateGuestUser, so after any failure
     * the debug button appears in debug mode.
     */
    private fun showDebugTermsButton() {
        if (config.isDebugMode) {
            val helpBtn = requireView().findViewById<Button>(R.id.terms_and_conditions_debug)
            helpBtn.visibility = View.VISIBLE
        }
    }

    /**
     * The span starts at index 2 so the bullet and the space stay unlinked. For example, a mask
     * text "Terms" gives "• Terms" of length 7, with the link over indices 2 to 7.
     */
    private fun createLinkText(url: String, maskRes: Int): SpannableString {
        val fullString = "\u2022 ${getString(maskRes)}"
        val spannableStr = SpannableString(fullString)

        spannableStr.setSpan(URLSpan(url), 2, fullString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableStr
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super.onCreateDialog builds the dialog, or the theme would
        // not apply to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BaseDialogTheme)

        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        shouldCreateGuestUser = arguments?.getBoolean("should_create_guest_user") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_terms, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onAgreeTerms() {
        // The extra's key is itself a string resource. The extra is removed from the activity's
        // intent before the activity finishes.
        val flag = resources.getString(R.string.from_upgrade)
        if (requireActivity().intent.hasExtra(flag)) {
            requireActivity().intent.removeExtra(flag)
            authViewModel.navigateToSettings()

            requireActivity().finish()
        } else {
            if (!shouldCreateGuestUser) {
                // If the activity or its base context is null, nothing happens here: no
                // navigation, no acceptTerms, no dismiss. The analytics event below still fires.
                this.activity?.baseContext?.let {
                    val intent = AppState.graphNavigation.createIntent(it)
                    intent.putExtra("SHOULD_STARTUP_LOGIN_AS_GUEST", false)
                    intent.putExtra("TO_SIGN_IN", true)
                    startActivity(intent)

                    authViewModel.acceptTerms()
                    dismiss()
                }
            } else {
                // This branch does not dismiss the dialog; the outcome arrives through the
                // guestSignUpState observer.
                authViewModel.signUpAsGuest()
            }
        }

        // This runs after every branch, including the one that has just finished the activity.
        authViewModel.trackEventWithDefaults("opt_tutorial_3", action = "agree_terms", sourceScreen = "onboarding_3", location = "terms")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The setting is converted with toBoolean. When the result is false the ToS label is
        // hidden, though its link text is still set below.
        if (!config.termsEnabled.toBoolean()) {
            requireView().findViewById<MaterialTextView>(R.id.tutorialTermsTosLabel).visibility = View.GONE
        }

        // One listener serves all three buttons, and onClick dispatches by view id.
        requireView().findViewById<MaterialButton>(R.id.btn_terms_agree).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.terms_and_conditions_debug).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_terms_disagree).setOnClickListener(this)

        // LinkMovementMethod is what makes the URLSpans from createLinkText respond to taps.
        requireView().findViewById<MaterialTextView>(R.id.tutorialTermsTosLabel).movementMethod =
            LinkMovementMethod.getInstance()
        requireView().findViewById<MaterialTextView>(R.id.tutorialTermsEulaLabel).movementMethod =
            LinkMovementMethod.getInstance()
        requireView().findViewById<MaterialTextView>(R.id.tutorialTermsPrivacyLabel).movementMethod =
            LinkMovementMethod.getInstance()


        requireView().findViewById<MaterialTextView>(R.id.tutorialTermsTosLabel)
            .setText(createLinkText(config.termsUrl, R.string.terms_of_service_link))
        requireView().findViewById<MaterialTextView>(R.id.tutorialTermsEulaLabel)
            .setText(createLinkText(config.eulaUrl, R.string.eula_link))
        requireView().findViewById<MaterialTextView>(R.id.tutorialTermsPrivacyLabel)
            .setText(createLinkText(config.privacyPolicyUrl.orEmpty(), R.string.privacy_policy_link))
        requireView().findViewById<MaterialTextView>(R.id.tutorialTermsOutroLabel)
            .text = getString(R.string.terms_outro, config.minimumAge)


        // At first the debug button is visible only in debug mode during the guest flow.
        if (config.isDebugMode && shouldCreateGuestUser) {
            val helpBtn = requireView().findViewById<Button>(R.id.terms_and_conditions_debug)
            helpBtn.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()

        // A dialog opened for the guest flow is labelled as coming from onboarding_3, and any
        // other as coming from onboarding_1.
        val tappedFrom = if (shouldCreateGuestUser) "onboarding_3" else "onboarding_1"
        authViewModel.trackEventWithDefaults("opt_tutorial_3", extras = mapOf("tapped_from" to tappedFrom), action = "view_terms", sourceScreen = "onboarding_3", location = "terms")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they stop delivering when this view is
        // destroyed. Results that are not active are ignored.
        authViewModel.guestSignUpState.observe(viewLifecycleOwner) {
            if (!it.isActive()) return@observe

            when (it.takeStatus()) {
                // All three buttons are disabled so no second sign-up or dismissal can start while
                // one is running.
                ActionResult.Status.PROGRESS -> {
                    val progress = requireView().findViewById<ProgressBar>(R.id.terms_progress_bar)
                    progress.visibility = View.VISIBLE

                    requireView().findViewById<MaterialButton>(R.id.btn_terms_agree).isEnabled = false
                    requireView().findViewById<MaterialButton>(R.id.btn_terms_disagree).isEnabled = false
                    requireView().findViewById<MaterialButton>(R.id.terms_and_conditions_debug).isEnabled = false
                }
                // The dialog is not dismissed on success. The tutorial is completed, terms
                // accepted and authentication completed with true, in that order.
                ActionResult.Status.SUCCESS -> {
                    authViewModel.completeTutorial()
                    authViewModel.acceptTerms()
                    authViewModel.completeAuthentication(true)
                }
                // The progress bar is hidden and the error is shown before the buttons are enabled
                // again.
                ActionResult.Status.FAILED -> {
                    val progress = requireView().findViewById<ProgressBar>(R.id.terms_progress_bar)
                    progress.visibility = View.GONE

                    displayError(it.activeDiagnostic())
                    showDebugTermsButton()

                    requireView().findViewById<MaterialButton>(R.id.btn_terms_agree).isEnabled = true
                    requireView().findViewById<MaterialButton>(R.id.btn_terms_disagree).isEnabled = true
                    requireView().findViewById<MaterialButton>(R.id.terms_and_conditions_debug).isEnabled = true
                }
                else -> {
                }
            }
        }

        // Any emission triggers this, whatever its value. The dialog dismisses itself and hands
        // over to a BasicDialog shown on the activity's fragment manager.
        authViewModel.profileCompleteState.observe(viewLifecycleOwner) {
            val progress = requireView().findViewById<ProgressBar>(R.id.terms_progress_bar)
            progress.visibility = View.GONE

            dismiss()
            val dialog = BasicDialog()
            val confirmMsg = getString(R.string.error_account_already_exists_message)
            val dialogData = BasicDialogData(
                R.string.error_account_already_exists_title,
                R.string.ok,
                message = confirmMsg,
            )
            dialog.arguments = bundleOf("dialogData" to dialogData)

            // On confirm, the same sign-in intent as in onAgreeTerms is opened, using the
            // BasicDialog's own activity context. If that context is null, nothing starts.
            dialog.onConfirm = {

                dialog.activity?.baseContext?.let { ctx ->
                    val intent = AppState.graphNavigation.createIntent(ctx)
                    intent.putExtra("SHOULD_STARTUP_LOGIN_AS_GUEST", false)
                    intent.putExtra("TO_SIGN_IN", true)
                    dialog.startActivity(intent)
                }
            }
            dialog.show(requireActivity().supportFragmentManager, "SettingsFragment")

            authViewModel.logError(resources.getString(R.string.error_account_already_exists_title))
        }
    }

    override fun onClick(view: View?) {
        // A null view or an unlisted id does nothing.
        when (view?.id) {
            R.id.btn_terms_agree -> onAgreeTerms()
            // This calls signUpAsGuest(true) directly, skipping onAgreeTerms and its analytics
            // event. The result still arrives through guestSignUpState.
            R.id.terms_and_conditions_debug -> authViewModel.signUpAsGuest(true)
            R.id.btn_terms_disagree -> {
                dismiss()
                authViewModel.trackEventWithDefaults("opt_tutorial_3", action = "disagree_terms", sourceScreen = "onboarding_3", location = "terms")
            }
        }
    }
}
