/*
 * Shows either a guest panel with sign-up and login buttons or the signed-in user's name, email,
 * phone and verification checkmarks, chosen by a stored guest flag. Profile data comes from two
 * sources, the settings view model's profile LiveData and the presenter's loadProfile callback,
 * and both go into updateUserDataOnScreen, which also stores currentUser. The four setting rows
 * share one click handler, and a loading LiveData attaches or clears their listeners. Each row tap
 * calls hideLoading and then opens a dialog fragment for that setting. A profile must have arrived
 * before the phone checkmark or the phone dialog read currentUser.
 */
package com.draroto.cover.ui.profile

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.resid.LayoutIds
import app.resid.StringRes
import app.resid.ViewIds
import app.ui.binding.DetailsBinding
import app.contract.UserProfileController
import app.delegate.AppState
import app.balance2.NavigationViewModel
import com.draroto.cover.ui.util.KeyboardUtils

import com.draroto.core.data.entities.UserProfile
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.cover.architecture.ui.base.BaseFragment
import com.draroto.cover.ui.account.AccountViewModel
import com.draroto.cover.ui.settings.SettingsViewModel
import com.draroto.cover.ui.settings.changeemail.ChangeEmailFragment
import com.draroto.cover.ui.settings.changeemail.EmailVerificationFragment
import com.draroto.cover.ui.settings.changepassword.ChangePasswordFragment
import com.draroto.cover.ui.settings.phone.PhoneNumberFragment
import com.draroto.cover.ui.settings.username.UserNameFragment
import com.google.android.material.button.MaterialButton

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements View.OnClickListener so that the four setting rows dispatch through one onClick,
 * keyed by view id.
 */
class ProfileFragment : BaseFragment(LayoutIds.fragment_profile), View.OnClickListener {

    override val messageSource: NavigationViewModel by viewModel()
    /**
     * The Koin sharedViewModel instances are scoped to the host activity, so this state is shared
     * with other fragments of the same activity, while messageSource is scoped to this fragment.
     */
    private val accountViewModel: AccountViewModel by sharedViewModel()
    private val settingsViewModel: SettingsViewModel by sharedViewModel()
    private val sharedPreferenceHelper: SharedPreferenceHelper by inject()
    private val presenter: UserProfileController by inject()
    /**
     * Set in onActivityCreated and read in onResume to pick the analytics tag.
     */
    private var isGuestMode = false
    /**
     * Assigned only in updateUserDataOnScreen. Reading it before the first non-null profile throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentUser: UserProfile

    /**
     * Re-reads the profile from the view model rather than using currentUser. A verified email
     * opens the change-email dialog. An unverified email or a null profile opens the verification
     * dialog.
     */
    private fun openEmailFlow() {
        val user = settingsViewModel.getCurrentProfile()
        if (user!= null && user.isVerifiedEmail) {
            showEmailConfirmationDialog()
        } else {
            showSettingsDialog()
        }
    }


    /**
     * The arguments bundle is attached only when the phone is verified. For an unverified user the
     * fragment gets no arguments at all, so neither FROM_REDEMPTION nor UPDATE_PHONE reaches it.
     */
    private fun openEnterPhoneNumber() {
        val args = Bundle()
        args.putBoolean("FROM_REDEMPTION", false)
        // DialogFragment.show with a transaction commits that transaction, so the fade transition
        // set here applies when the dialog is added.
        val fragmentTransaction = requireActivity().supportFragmentManager.run {
            val ft = beginTransaction()
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            ft
        }
        val phoneNumberFragment = PhoneNumberFragment()

        if (currentUser.isVerifiedPhone) {
            args.putBoolean("UPDATE_PHONE", true)
            phoneNumberFragment.arguments = args
        }

         phoneNumberFragment.show(
            fragmentTransaction,
            "EnterPhoneNumberFragment"
        )
    }


    /**
     * Called when the loading flag turns false and from onDestroyView.
     */
    private fun clearClickListeners() {
        requireView().findViewById<LinearLayout>(ViewIds.changeNameLayout).setOnClickListener(null)
        requireView().findViewById<ConstraintLayout>(ViewIds.changeEmailLayout).setOnClickListener(null)
        requireView().findViewById<LinearLayout>(ViewIds.changePasswordLayout).setOnClickListener(null)
        requireView().findViewById<ConstraintLayout>(ViewIds.changePhoneLayout).setOnClickListener(null)
    }


    /**
     * Does nothing when the fragment has no activity. TO_SIGN_IN and TO_SIGN_UP are always
     * opposite: openSignIn=false gives TO_SIGN_IN=false and TO_SIGN_UP=true.
     */
    private fun openSignInScreen(openSignIn: Boolean) {
        activity?.baseContext?.let {
            with(AppState.graphNavigation.createIntent(it)) {
                putExtra("SHOULD_STARTUP_LOGIN_AS_GUEST", true)
                putExtra("SHOULD_SEND_TO_SIGNIN_PAGE", true)
                putExtra("TO_SIGN_IN", openSignIn)
                putExtra("TO_SIGN_UP", !openSignIn)
                startActivity(this)
            }
        }
    }

    private fun attachClickListeners() {
        requireView().findViewById<LinearLayout>(ViewIds.changeNameLayout).setOnClickListener( this)
        requireView().findViewById<ConstraintLayout>(ViewIds.changeEmailLayout).setOnClickListener( this)
        requireView().findViewById<LinearLayout>(ViewIds.changePasswordLayout).setOnClickListener( this)
        requireView().findViewById<ConstraintLayout>(ViewIds.changePhoneLayout).setOnClickListener( this)
    }

    private fun showSettingsDialog() {
        // The tag is the class's full name, which is the key the duplicate check looks up.
        val mailVerificationFragment = EmailVerificationFragment()
        val mailVerificationFragmentClassName = EmailVerificationFragment::class.java.name
        // Do not show the dialog twice.
        if (requireActivity().supportFragmentManager.findFragmentByTag(mailVerificationFragmentClassName) != null) return
        mailVerificationFragment.show(
            requireActivity().supportFragmentManager,
            mailVerificationFragmentClassName
        )
    }

    /**
     * popBackStackImmediate(name, 0) returns true and pops down to an existing back-stack entry
     * named after the class. Only when no such entry exists and no fragment carries that tag is a
     * new dialog added. The dialog's back-stack entry uses the class name, but its fragment tag is
     * "EmailConfirmationFragment".
     */
    private fun showEmailConfirmationDialog() {
        val changeEmailFragment = ChangeEmailFragment()
        val name = ChangeEmailFragment::class.java.name
        requireActivity().supportFragmentManager.run {
            if (!popBackStackImmediate(name, 0)) {
                if (findFragmentByTag(name) == null) {
                    beginTransaction().run {
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        addToBackStack(name)
                        val changeEmailFragment = ChangeEmailFragment()
                        changeEmailFragment.show(
                            this,
                            "EmailConfirmationFragment"
                        )
                    }
                }
            }
        }

    }

    private fun openChangePasswordDialog() {
        val args = Bundle()
        // Sends the email currently shown on screen, which is whatever updateUserDataOnScreen last
        // wrote, or the layout's initial text if no profile has arrived yet.
        args.putString("user_email", requireView().findViewById<TextView>(ViewIds.textViewUserEmailAddress).text.toString())
        val changePasswordFragment = ChangePasswordFragment()
        changePasswordFragment.arguments = args
        changePasswordFragment.show(
            requireActivity().supportFragmentManager,
            changePasswordFragment::class.java.simpleName
        )
        // The event is tracked after show is called, so it is recorded on every open.
        accountViewModel.trackEvent("opt_profile_password_modal", "view_change_password")
    }


    private fun openChangeNameDialog() {
        val nameFragment = UserNameFragment()
        // The tag is the simple class name.
        nameFragment.show(
            requireActivity().supportFragmentManager,
            UserNameFragment::class.java.simpleName
        )
        accountViewModel.trackEvent("opt_profile_name_modal", "change_name")

    }

    /**
     * A null profile leaves the screen and currentUser untouched. currentUser is assigned before
     * the checkmark updates because updatePhoneCheckmark reads it. Text setters use view?. while
     * the checkmark helpers use requireView.
     */
    private fun updateUserDataOnScreen(user: UserProfile?) {
        user?.run {
                currentUser = this
                view?.findViewById<TextView>(ViewIds.textViewUserName)?.text = user.name
            view?.findViewById<TextView>(ViewIds.textViewUserEmailAddress)?.text = user.email
            // A null, empty or whitespace-only phone such as "  " fails this test and shows the
            // phoneNotSet string instead.
            if (!phone.isNullOrBlank() && !phone.isNullOrEmpty()) {
                view?.findViewById<TextView>(ViewIds.textViewUserPhoneNumber)?.text = phone

            } else {
                view?.findViewById<TextView>(ViewIds.textViewUserPhoneNumber)?.text =
                    resources.getString(StringRes.phoneNotSet)
            }
                updateEmailCheckmark()
                updatePhoneCheckmark()
            }

    }

    /**
     * Takes verification from the view model's current profile, not from the profile passed to
     * updateUserDataOnScreen. The phone checkmark instead uses currentUser.
     */
    private fun updateEmailCheckmark() {
        val user = settingsViewModel.getCurrentProfile()
          if (user!= null && user.isVerifiedEmail) {
              requireView().findViewById<ImageView>(ViewIds.email_checkmark).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(ViewIds.email_checkmark).visibility = View.GONE
        }

    }


    private fun updatePhoneCheckmark() {
        if (currentUser.isVerifiedPhone) {
            requireView().findViewById<ImageView>(ViewIds.phone_checkmark).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(ViewIds.phone_checkmark).visibility = View.GONE
        }

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The flag defaults to false when it is absent, so the signed-in panel is shown.
        val isUserInGuestMode: Boolean = sharedPreferenceHelper.get("is_user_in_guest_mode", false)

        if (isUserInGuestMode) {
            requireView().findViewById<ConstraintLayout>(ViewIds.profile_guest_mode).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.profile_logged_in).visibility = View.GONE
            isGuestMode = true
        } else {
            requireView().findViewById<ConstraintLayout>(ViewIds.profile_guest_mode).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.profile_logged_in).visibility = View.VISIBLE
            isGuestMode = false
       }

        // Observers bound to viewLifecycleOwner stop when the view is destroyed. Every emission,
        // including null, stops the refresh spinner started by a swipe.
        settingsViewModel.getProfile().observe(viewLifecycleOwner, object: Observer<UserProfile?> {
            override fun onChanged(result: UserProfile?) {
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.profile_refresh).isRefreshing = false
                result?.run {
                    updateUserDataOnScreen(result)
                }
            }

        })

        // The function reference sends the presenter's result into the same update path as the
        // LiveData.
        presenter.loadProfile(this::updateUserDataOnScreen, viewLifecycleOwner)

        // The rows are clickable only while the loading flag is set.
        settingsViewModel.getLoading().observe(viewLifecycleOwner, object: Observer<Boolean?> {
            override fun onChanged(result: Boolean?) {
                // true attaches the row listeners and false clears them.
                if (result!!) {
                    attachClickListeners()
                } else {
                    clearClickListeners()
                }

            }

        })
    }

    /**
     * A null view gives a null id and an unknown id matches no branch; either way nothing happens.
     * Each branch calls hideLoading before opening its dialog.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when(id) {
            ViewIds.changeNameLayout -> {
                settingsViewModel.hideLoading()
                openChangeNameDialog()
            }
            ViewIds.changeEmailLayout -> {
                settingsViewModel.hideLoading()
                openEmailFlow()
            }
            ViewIds.changePasswordLayout -> {
                settingsViewModel.hideLoading()
                openChangePasswordDialog()
            }
            ViewIds.changePhoneLayout -> {
                settingsViewModel.hideLoading()
                openEnterPhoneNumber()
            }
        }
    }

    override fun onDestroyView() {
        // Runs before super so that requireView still returns the view when the listeners are
        // removed.
        clearClickListeners()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The getCurrentProfile result is discarded. Only the analytics tag depends on the guest
        // flag.
        if (isGuestMode) {
            accountViewModel.trackOption("opt_profile_guest_mode")
        } else {
            settingsViewModel.getCurrentProfile()
            accountViewModel.trackOption("opt_profile")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guest buttons and the refresh listener are set here, before onActivityCreated
        // decides which panel is visible.
        DetailsBinding.bind(requireView())
        requireView().findViewById<MaterialButton>(ViewIds.buttonSignUp).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // false opens the sign-up page. The registration challenge, when one exists, is
                // then saved, and the account flow is marked as coming from complete profile.
                openSignInScreen(false)
                accountViewModel.trackEvent("opt_profile_guest_mode_click", "tap_signup")
                accountViewModel.getRegistrationChallenge()?.run {
                    accountViewModel.saveChallengeInfo(name, rewardPoints, transaction_type)
                    accountViewModel.setComingFromCompleteProfile(true)

                }
            }

        })

        requireView().findViewById<MaterialButton>(ViewIds.buttonLogin).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                openSignInScreen(true)
                accountViewModel.trackEvent("opt_profile_guest_mode_click", "tap_login")
            }

        })

        requireView().findViewById<SwipeRefreshLayout>(ViewIds.profile_refresh).setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Only requests a refresh. The spinner is stopped by the profile observer in
                // onActivityCreated when new data is emitted.
                settingsViewModel.refreshProfile()
            }

        })

        // Passes both the root view and the context to the keyboard helper.
        KeyboardUtils.attachTo(view,requireContext())

    }
}
