/*
 * Shows the rewards redemption list and turns view-model results into dialogs, navigation and
 * analytics events. On view creation it hands the RecyclerView an adapter owned by the shared
 * RewardsViewModel. It then observes the list, the tap feedback status, the user profile and the
 * redeem status, and wires pull-to-refresh; unbind undoes the listener, the refresh observers and
 * the adapter before the view goes away. A reward tap arrives through feedbackStatus, whose
 * observer runs an ordered chain of eligibility checks to pick one screen. Redeem results drive a
 * status dialog, and most dialog helpers call dismissDialogs first to close an open detail or
 * status dialog.
 */
package com.draroto.cover.ui.rewards

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.draroto.unefon.R
import app.ui.binding.ListBinding
import app.contract.UserProfileController
import app.balance2.BalanceProvider
import app.balance2.NavigationViewModel
import app.domain.interactor.GetBalance.Params
import app.analytics.events.EventTracker
import app.result.ActionResult
import app.core.NetworkChecker
import com.draroto.cover.architecture.ui.base.BaseFragment
import com.draroto.cover.ui.settings.changeemail.EmailVerificationFragment
import com.draroto.cover.ui.settings.phone.PhoneNumberFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RedemptionListFragment : BaseFragment(R.layout.fragment_redemption_list) {

    /**
     * Scoped to this fragment by Koin's viewModel(), unlike the rewards view model below.
     */
    private val presenter: NavigationViewModel by viewModel()
    /**
     * sharedViewModel scopes this to the host activity, so the RewardsViewModel and the adapter it
     * creates outlive this fragment's view and are shared with other fragments of the activity.
     */
    private val viewModel: RewardsViewModel by sharedViewModel()
    private val messenger: EventTracker by inject()
    private val repository: BalanceProvider by inject()
    private val syncManager: UserProfileController by inject()
    /**
     * Holds the view model's adapter between setupList and unbind, and is null outside that span;
     * the list observer uses a safe call on it.
     */
    private var adapter: RewardsAdapter? = null

    /**
     * Gives BaseFragment the fragment-scoped NavigationViewModel as its message source.
     */
    override val messageSource get() = presenter

    override fun onDestroyView() {
        // unbind runs before super while the views and viewLifecycleOwner are still reachable.
        unbind()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        viewModel.clearFeedbackState()
    }

    private fun unbind() {
        // The anonymous refresh listener captures this fragment, so it is detached while the view
        // still exists.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_redemptions).setOnRefreshListener(null)
        viewModel.refreshLiveData.removeObservers(viewLifecycleOwner)
        // The adapter lives in the shared view model, so it is released there as well as dropping
        // the local reference below.
        viewModel.clearAdapter()
        adapter = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the list is reloaded and a view event is
        // logged each time.
        refreshData()
        viewModel.trackEvent(
            name = "opt_redeem",
            properties = "view_redeem",
            contextData = emptyMap(),
            actionData = emptyMap()
        )
    }

    private fun refreshData() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_redemptions).isRefreshing = true
        viewModel.refreshRedemptionList()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_redemptions).isRefreshing = false
    }

    private fun refresh() {
        // The balance fetch runs in lifecycleScope, is cancelled with the fragment's lifecycle,
        // and refreshData below does not wait for it.
        lifecycleScope.launch { repository.fetchBalance(Params.Fresh()) }
        refreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ListBinding.bind(requireView())
        // setupList must run before observeViewModel, because the list observer submits to the
        // adapter field, which stays null until setupList assigns it.
        setupList()
        observeViewModel()
        setupSwipeRefresh()
        viewModel.refreshLiveData.observe(viewLifecycleOwner) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_redemptions).isRefreshing = false
        }
        // Rewards are fetched here only when consumeBalanceRefreshed returns true.
        if(viewModel.consumeBalanceRefreshed()) {
            viewModel.fetchRewards()
        }
    }


    private fun setupList() {
        viewModel.createAdapter()
        adapter = viewModel.adapterItem
        requireView().findViewById<RecyclerView>(R.id.rv_redemptions_list).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_redemptions_list).adapter = adapter

    }

    // action: 0 = success, 1 = progress, 2 = failure
    private fun showCustomDialog(action: Int, failureMessage: String? = null) {
        // Closes an open detail or status dialog before the new status dialog is shown under its
        // own tag.
        dismissDialogs()
        RatingDialogFragment.show2(
            childFragmentManager,
            "redemptionCustomDialogFragment",
            action,
            failureMessage
        )
    }

    private fun observeViewModel() {
        // The load is started before the observer is attached.
        viewModel.loadRedemptionList()
        viewModel.redemptionLiveData.observe(viewLifecycleOwner, Observer {
            // An empty list leaves the progress bar visible; only a list with at least one item
            // hides it.
            if (it.size > 0) {
                requireView().findViewById<ProgressBar>(R.id.progress_bar_redemption).visibility = View.GONE
            }
            adapter?.submitList(it)
            // Every emission jumps back to the top of the list.
            requireView().findViewById<RecyclerView>(R.id.rv_redemptions_list).scrollToPosition(0)
        })

        viewModel.feedbackStatus.observe(viewLifecycleOwner, Observer {
            it?.let { actionResult ->
                //Check network connection before redirecting
                if (!NetworkChecker().isOnline(requireContext())) {
                    showSnackbar(getString(R.string.generic_offline_no_internet))
                } else {
                    // The first matching branch wins. A null current reward fails both reward
                    // checks, passes the profile checks, then falls to else and shows insufficient
                    // balance. A null userProfile makes email.isNullOrEmpty() true, so the guest
                    // notice is shown. For a verified user whose reward has canClaim false and
                    // canClaimWithBonus true, the chain reaches showUpdatingPointsNotice. A
                    // primary-priority reward matches the first branch and opens no screen.
                    if (actionResult.isActive() && actionResult.takeStatus() == ActionResult.Status.SUCCESS) {
                        when {
                            ((viewModel.getCurrentReward()?.isPrimaryPriority) == true) -> {
                            }
                            ((viewModel.getCurrentReward()?.canClaimWithBonus) == false) -> {
                                showInsufficientBalance()
                            }
                            viewModel.userProfile?.email.isNullOrEmpty() -> {
                                showGuestModeNotice()
                            }
                            viewModel.userProfile?.isVerifiedEmail == false -> {
                                showEmailConfirmation()
                            }
                            viewModel.userProfile?.isVerifiedPhone == false -> {
                                showPhoneNumberEntry()
                            }
                            (viewModel.getCurrentReward()?.canClaim == true) -> {
                                showDetailDialog()
                            }
                            viewModel.getCurrentReward()?.canClaimWithBonus == true -> {
                                showUpdatingPointsNotice()
                            }
                            else -> {
                                //Show insufficient points UI
                                showInsufficientBalance()
                            }
                        }
                        // This tap event is logged after whichever branch ran, including the
                        // primary-priority one. The reward id is converted with toInt.
                        viewModel.getCurrentReward()?.reward?.let {
                            val params = mapOf(
                                "reward_type" to it.source,
                                "reward_title" to it.name
                            )
                            val rewardParams = mapOf(
                                "reward_id" to it.id.toInt(),
                                "points_required" to it.value
                            )
                            viewModel.trackEvent(
                                name = "opt_redeem_modal",
                                properties = "tap_reward",
                                contextData = params,
                                actionData = rewardParams
                            )
                        }
                    }

                }
            }

        })


        // Each non-null profile emission reloads the redemption list.
        viewModel.getUserProfileData().observe(viewLifecycleOwner) {
            it?.let {
                viewModel.refreshRedemptionList()
            }
        }


        viewModel.redeemStatus.observe(viewLifecycleOwner, Observer {
            it?.let { actionResult ->
                if (actionResult.isActive()) {
                    when (actionResult.takeStatus()) {
                        ActionResult.Status.SUCCESS -> {
                            // A successful redeem fetches rewards, then refresh() also fetches a
                            // fresh balance and reloads the list before the success dialog is
                            // shown.
                            viewModel.fetchRewards()
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_redemptions).isRefreshing = false
                            refresh()
                            showCustomDialog(0)
                            // The safe call leaves this step out when the layout has no
                            // buttonSubmit.
                            requireView().findViewById<Button>(R.id.buttonSubmit)?.isEnabled = true
                        }
                        ActionResult.Status.PROGRESS -> {
                            showCustomDialog(1)
                            // The submit button stays disabled while a redeem is pending, and the
                            // success and failure branches enable it again.
                            requireView().findViewById<Button>(R.id.buttonSubmit)?.isEnabled = false
                        }
                        ActionResult.Status.FAILED -> {
                            try {
                                // The diagnostic text is parsed as an int. For example "429" shows
                                // too_many_requests, "502" shows internal_server_error, "503"
                                // shows the plain failure dialog, and text that is not a number is
                                // caught below and also shows the plain failure dialog.
                                val errorCode = actionResult.activeDiagnostic().toInt()
                                when (errorCode) {
                                    429 -> {
                                        showCustomDialog(
                                            2,
                                            getString(R.string.too_many_requests)
                                        )
                                    }
                                    500, 502 -> {
                                        showCustomDialog(
                                            2,
                                            getString(R.string.internal_server_error)
                                        )
                                    }
                                    else -> {
                                        showCustomDialog(2)
                                    }
                                }
                            } catch (e: NumberFormatException) {
                                showCustomDialog(2)
                            }
                            requireView().findViewById<Button>(R.id.buttonSubmit)?.isEnabled = true
                        }
                    }
                }
            }
        })
        // After authentication the local rewards are deleted and fetched again, tied to the view
        // lifecycle.
        syncManager.onAuthenticated(::removeLocalRewardsAndPullRemote, viewLifecycleOwner)
    }

    private fun showInsufficientBalance() {
        dismissDialogs()
        // Uses the same tag as the detail dialog, but dismissDialogs only closes a
        // RedeemDetailDialog under that tag.
        InsufficientPointsDialog().show(
            childFragmentManager,
            "redemptionDetailDialogFragment"
        )
        viewModel.trackEvent(
            name = "opt_redeem_modal",
            properties = "insufficient_balance",
            source = "insufficient_balance"
        )
    }

    private fun showUpdatingPointsNotice() {
        dismissDialogs()
        RedeemSuccessFragment().show(
            childFragmentManager,
            "redemptionDetailDialogFragment"
        )
        viewModel.trackEvent(
            name = "opt_redeem_modal",
            properties = "updating_points_notice",
            source = "updating_points_notice"
        )
    }

    private fun showDetailDialog() {
        dismissDialogs()
        RedeemDetailDialog().show(
            childFragmentManager,
            "redemptionDetailDialogFragment"
        )
    }

    private fun showGuestModeNotice() {
        dismissDialogs()
        GuestModeNoticeFragment().show(
            childFragmentManager,
            "redemptionDetailDialogFragment"
        )
        viewModel.trackEvent(
            name = "opt_redeem_modal",
            properties = "guest_mode_notice",
            source = "guest_mode_notice"
        )
    }

    private fun dismissDialogs() {
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        val prevRatingFragment = childFragmentManager
            .findFragmentByTag("redemptionDetailDialogFragment")
        // Fragments under this tag that are not RedeemDetailDialog, such as
        // InsufficientPointsDialog, are left open.
        if (prevRatingFragment != null && prevRatingFragment is RedeemDetailDialog) {
            prevRatingFragment.dismiss()
        }

        val prevCustomDialogFragment = childFragmentManager
            .findFragmentByTag("redemptionCustomDialogFragment")
        if (prevCustomDialogFragment != null && prevCustomDialogFragment is RatingDialogFragment) {
            prevCustomDialogFragment.dismiss()
        }
        transaction.commit()
    }

    private fun setupSwipeRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_redemptions).setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                resetAndRefresh()
                // Every pull is also logged through the event tracker.
                messenger.trackOption(resources.getString(R.string.pull_to_refresh))
            }
        })
    }

    /**
     * Used after authentication: clears local rewards, then calls fetchRewards.
     */
    private fun removeLocalRewardsAndPullRemote() {
        viewModel.apply {
            deleteRewards()
            fetchRewards()
        }
    }

    /**
     * Used on pull-to-refresh: clears local rewards, then calls refreshRewards instead of
     * fetchRewards.
     */
    private fun resetAndRefresh() {
        viewModel.apply {
            deleteRewards()
            refreshRewards()
        }
    }

    private fun showEmailConfirmation() {
        val fragment = EmailVerificationFragment()
        val backStateName = fragment::class.java.name
        val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
        // popBackStackImmediate with flags 0 pops the entries above one named after the fragment
        // class and returns true when such an entry exists. In that case, or when a dialog tagged
        // EmailConfirmationFragment already exists, nothing new is shown.
        val fragmentPopped = fragmentManager.popBackStackImmediate(backStateName, 0)
        if (fragmentPopped || fragmentManager.findFragmentByTag("EmailConfirmationFragment") != null) {
        } else {
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            val extraArgs = Bundle()
            // Marks the email screen as opened from redemption.
            extraArgs.putBoolean("FROM_REDEMPTION", true)
            EmailVerificationFragment().apply {
                arguments = extraArgs
            }.show(transaction, "EmailConfirmationFragment")
        }
    }

    /**
     * Opens phone entry as a dialog on the host activity's fragment manager, not this fragment's
     * child manager, with a fade transition.
     */
    private fun showPhoneNumberEntry() {
        val extraArgs = Bundle()
        extraArgs.putBoolean("FROM_REDEMPTION", false)

        val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        extraArgs.putBoolean("FROM_REDEMPTION", true)
        PhoneNumberFragment().apply {
            arguments = extraArgs
        }.show(transaction, "EnterPhoneNumberFragment")
    }
}
