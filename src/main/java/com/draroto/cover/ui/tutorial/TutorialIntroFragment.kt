/*
 * Serves as the entry screen before the tutorial. Both start buttons ask the shared AuthViewModel
 * to open the tutorial. The sign-in button shows the terms dialog if the terms have not been
 * accepted, and otherwise starts the navigation intent toward sign-in. A feature flag can swap the
 * old layout for the new one. Each resume turns on immersive mode, logs a tracking event and sends
 * cancelled users to the account-cancelled screen.
 */
package com.draroto.cover.ui.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.core.DrarotoLocalData as LocalUserData
import app.delegate.AppState
import app.flags.FeatureFlags
import app.flags.feature.AppFeature
import app.resid.LayoutIds
import app.resid.ViewIds
import com.draroto.cover.ui.auth.AuthViewModel
import com.google.android.material.button.MaterialButton
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TutorialIntroFragment : Fragment() {
    private val viewModel: AuthViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_tutorial_intro, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The primary and secondary start buttons do exactly the same thing.
        requireView().findViewById<Button>(ViewIds.buttonStartTutorial).setOnClickListener{
            viewModel.navigateToTutorial()
        }

        requireView().findViewById<Button>(ViewIds.buttonStartTutorialSecondary).setOnClickListener{
            viewModel.navigateToTutorial()
        }

        requireView().findViewById<MaterialButton>(ViewIds.buttonSignIn).setOnClickListener{
            // Unlike the tutorial's Got It button, this path opens the dialog with the guest-user
            // flag set to false.
            if (!viewModel.hasAcceptedTerms()) {
                val args = Bundle()
                val createGuestUser = false
                args.putBoolean("should_create_guest_user", createGuestUser)
                val welcomeDialog = TermsDialogFragment()
                welcomeDialog.setCancelable(false)
                welcomeDialog.arguments = args
                welcomeDialog.show(childFragmentManager, "WelcomeDialogFragment")
            } else {
                // If the fragment has no activity, the click does nothing.
                activity?.baseContext?.let {
                    val intent = AppState.graphNavigation.createIntent(it)
                    // These are the same three extras that WelcomeFragment sets on its sign-in
                    // path.
                    intent.putExtra("SHOULD_STARTUP_LOGIN_AS_GUEST", false)
                    intent.putExtra("SHOULD_SEND_TO_SIGNIN_PAGE", true)
                    intent.putExtra("TO_SIGN_IN", true)
                    startActivity(intent)
                }
            }
        }

        // When the flag is off, nothing is changed here and the visibilities from the layout XML
        // apply.
        if (FeatureFlags.isFeatureEnabled(AppFeature.EXPERIMENTAL_WELCOME)) {
            val screenVersionOne = view.findViewById<ConstraintLayout>(ViewIds.fragmentTutorialNewLayout)
            screenVersionOne.visibility = View.VISIBLE
            val screenVersionTwo = view.findViewById<ConstraintLayout>(ViewIds.fragmentTutorialOldLayout)
            screenVersionTwo.visibility = View.GONE
        }
    }

    override fun onResume() {
        // Immersive mode is applied before super.onResume, and again on every resume.
        enableImmersiveMode()
        super.onResume()
        viewModel.trackEventWithDefaults("opt_tutorial_1")
        // The event is logged before the cancellation check, so it is recorded for cancelled users
        // too.
        if (LocalUserData.isUserCancelled()) {
            viewModel.navigateToAccountCancelled()
        }
    }

    private fun enableImmersiveMode() {
        // This assignment replaces the whole systemUiVisibility value, which clears any flags set
        // earlier. Because the non-sticky IMMERSIVE flag is used, a swipe shows the bars again and
        // clears these flags until the next resume.
        activity?.window?.decorView?.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    )
    }
}
