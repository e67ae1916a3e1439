/*
 * Shows a dialog that cannot be dismissed by back press or an outside tap and asks a guest user to
 * sign up. It works through an AccountViewModel shared with the host activity. Once the view
 * exists, it asks the view model to load point info and sends both button clicks to onClick. The
 * sign-up button starts an intent whose extras ask for sign-up rather than sign-in, records an
 * analytics event, stores any registration challenge in the view model and dismisses. The close
 * button dismisses and records a separate event.
 */
package com.draroto.cover.ui.rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.draroto.unefon.R
import app.delegate.AppState
import com.draroto.cover.ui.account.AccountViewModel
import com.google.android.material.button.MaterialButton
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class GuestModeNoticeFragment : DialogFragment(), View.OnClickListener {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the challenge info saved here is
     * visible to other fragments of that activity.
     */
    private val viewModel: AccountViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With isCancelable false, back press and outside taps do nothing, so only the two buttons
        // close the dialog.
        isCancelable = false
        return inflater.inflate(R.layout.fragment_guest_mode_notice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadPointInfo()
        requireView().findViewById<MaterialButton>(R.id.notice_rewards_signup).setOnClickListener(
            this
        )
        requireView().findViewById<MaterialButton>(R.id.notice_rewards_close).setOnClickListener(
            this
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // If the fragment has no activity or the base context is null, the tap does nothing:
            // no intent, no event and no dismiss.
            R.id.notice_rewards_signup -> activity?.apply {
                baseContext?.also {
                    val intent = AppState.graphNavigation.createIntent(it)
                    intent.putExtra("SHOULD_STARTUP_LOGIN_AS_GUEST", true)
                    intent.putExtra("TO_SIGN_IN", false)
                    intent.putExtra("TO_SIGN_UP", true)
                    intent.putExtra("SHOULD_SEND_TO_SIGNIN_PAGE", true)
                    this@GuestModeNoticeFragment.startActivity(intent)
                    viewModel.trackEvent(
                        "opt_redeem_modal",
                        "tap_signup_from_notice",
                        screenClass = "guest_mode_notice"
                    )
                    // When getRegistrationChallenge returns null, no challenge is saved and the
                    // complete-profile flag stays unset, but the dialog still dismisses.
                    viewModel.getRegistrationChallenge()?.apply {
                        viewModel.saveChallengeInfo(
                            name = name,
                            reward_points = rewardPoints,
                            type = transaction_type
                        )
                        viewModel.setComingFromCompleteProfile(
                            true
                        )
                    }
                    dismiss()
                }

            }
            R.id.notice_rewards_close -> {
                dismiss()
                viewModel.trackEvent(
                    "opt_redeem_modal",
                    "close_guest_mode_notice",
                    screenClass = "guest_mode_notice"
                )
            }
        }
    }


}
