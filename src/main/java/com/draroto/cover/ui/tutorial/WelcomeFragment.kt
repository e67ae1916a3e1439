/*
 * Builds a welcome screen through ButtonPanelBinding, with the header text formatted with the
 * carrier name from AppSettings. One button opens the terms dialog with the guest-user flag set to
 * true. The other button opens the dialog with the flag set to false if the terms have not been
 * accepted, and otherwise starts the injected NavigationHost's intent toward sign-in. onResume
 * logs the same event as the intro screen and sends cancelled users to the account-cancelled
 * screen.
 */
package com.draroto.cover.ui.tutorial

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.core.DrarotoLocalData as LocalUserData
import app.contract.AppSettings
import app.contract.NavigationHost
import app.resid.LayoutIds
import app.resid.StringRes
import app.resid.ViewResourceIds
import app.ui.binding.ButtonPanelBinding
import com.draroto.cover.architecture.ui.extensions.addImage
import com.draroto.cover.ui.auth.AuthViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class WelcomeFragment : Fragment(LayoutIds.fragment_welcome) {

    private val viewModel: AuthViewModel by sharedViewModel()
    private val userSession: AppSettings by inject()
    private val navigator: NavigationHost by inject()
    /**
     * The binding is created in onViewCreated and cleared in onDestroy. Between onDestroyView and
     * onDestroy it still refers to the old view.
     */
    private var binding: ButtonPanelBinding? = null

    /**
     * The guest-user flag goes into the dialog's arguments. Every caller uses the same tag and
     * makes the dialog impossible to cancel.
     */
    private fun showWelcomeDialog(shouldCreateGuestUser: Boolean) {
        val args = Bundle()
        args.putBoolean("should_create_guest_user", shouldCreateGuestUser)
        val welcomeDialog = TermsDialogFragment()
        welcomeDialog.setCancelable(false)
        welcomeDialog.arguments = args
        welcomeDialog.show(childFragmentManager, "WelcomeDialogFragment")
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ButtonPanelBinding.bind(requireView())
        binding?.let {
            // The carrier name fills the format argument of welcome_header in both branches. Only
            // the exact string match also gets the image.
            userSession.carrierName.let { option ->
                // For "Cricket" an image is added to the header text
                if (option == "Cricket") {
                    it.textView.text = getString(StringRes.welcome_header, option)
                    it.textView.addImage(
                        option,
                        userSession.welcomeHeaderImage,
                        resources.getDimensionPixelOffset(ViewResourceIds.spinnerId),
                        resources.getDimensionPixelOffset(ViewResourceIds.closeId)
                    )
                } else {
                    it.textView.text = getString(StringRes.welcome_header, userSession.carrierName)
                }
            }

            it.button.setOnClickListener {
                showWelcomeDialog(true)
            }

            // If the fragment has no activity, a click after the terms were accepted does nothing.
            it.materialButton.setOnClickListener {
                if (!viewModel.hasAcceptedTerms()) {
                    showWelcomeDialog(false)
                } else {
                    activity?.baseContext?.let { context ->
                        val intent = navigator.createIntent(context)
                        intent.putExtra("SHOULD_STARTUP_LOGIN_AS_GUEST", false)
                        intent.putExtra("SHOULD_SEND_TO_SIGNIN_PAGE", true)
                        intent.putExtra("TO_SIGN_IN", true)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The event name is the same as on the intro screen, so the two screens cannot be told
        // apart in tracking.
        viewModel.trackEventWithDefaults("opt_tutorial_1")
        if (LocalUserData.isUserCancelled()) {
            viewModel.navigateToAccountCancelled()
        }
    }
}
