/*
 * Shows the challenges and streaks lists inside a parent HomeFragment and reacts to claims and
 * rewards through shared view models. onViewCreated binds the layout and registers observers. The
 * list observers rebuild an adapter on each emission. The account view model's transaction and
 * claim streams trigger the earned-points dialog, fresh reloads and a "refresh" fragment result. A
 * dialog button press goes through ChallengeTypeViewModel, whose transaction type is then claimed
 * through AccountViewModel. The binding lives from onViewCreated to onDestroyView, and view access
 * goes through it with ?., so callbacks after that do nothing.
 */
package com.draroto.cover.architecture.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.EventTracker
import app.core.DrarotoLogger as AppLogger
import com.draroto.unefon.R
import app.ui.binding.ShellLayoutBinding
import app.cover.device.CoverSnoozeStore
import app.earnpoints.viewmodel.ChallengeTypeViewModel
import app.earnpoints.viewmodel.EarnPointsViewModel
import app.balance2.ChallengesViewModel
import app.domain.interactor.ChallengesUseCase
import app.domain.interactor.DailyChallengesUseCase
import app.domain.interactor.StreakUseCase
import app.contract.AppSettings
import app.contract.NavigationHost
import app.contract.ShareHandler
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.domain.model.BaseDomainModel
import com.draroto.cover.architecture.domain.model.Challenge2 as Challenge
import com.draroto.cover.architecture.domain.model.HomeItem
import com.draroto.cover.architecture.domain.model.Streak2 as Streak
import com.draroto.cover.architecture.ui.tabs.ChallengesAdapter as GenericAdapter
import com.draroto.cover.architecture.ui.base.BaseFragment
import com.draroto.cover.architecture.ui.base.NavigationAction
import com.draroto.cover.architecture.ui.dialog.DialogData.DailyChallengeDialogData
import com.draroto.cover.architecture.ui.extensions.addSnapHelperListener
import com.draroto.cover.architecture.ui.extensions.resetChallengesViews
import com.draroto.cover.architecture.ui.extensions.resetStreaksViews
import com.draroto.cover.architecture.ui.extensions.setUpWithSingleButton
import com.draroto.cover.architecture.ui.extensions.startAuthActivity
import com.draroto.cover.ui.account.AccountViewModel
import com.draroto.cover.ui.account.snap.OnSnapPositionChangeListener
import com.draroto.cover.ui.util.BasicDialog
import com.draroto.cover.ui.util.BasicDialogData
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChallengesFragment : BaseFragment(R.layout.shell_layout), HomeFragment.ParentCallbacks {

    /**
     * Set in onViewCreated and cleared in onDestroyView; null means the view is gone.
     */
    private var binding: ShellLayoutBinding? = null

    override val challengesViewModel: ChallengesViewModel by sharedViewModel()

    /**
     * Messages for the base class come from the same shared challenges view model.
     */
    override val messageSource get() = challengesViewModel

    private val accountViewModel: AccountViewModel by sharedViewModel()

    private val challengeViewModel: ChallengeTypeViewModel by sharedViewModel()

    private val cardsViewModel: EarnPointsViewModel by sharedViewModel()

    /**
     * Only used by refreshItem, to clear a stored snooze when the cover is turned on.
     */
    private val cardsManager: CoverSnoozeStore by inject()

    private val sharedPreferenceHelper: SharedPreferenceHelper by inject()

    /**
     * Assigned anew by setupChallengesAdapter each time a list is shown; showChallenges relies on
     * that call coming before submitList, since reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapterChallenges: GenericAdapter

    /**
     * Same rule as adapterChallenges, via setupStreaksAdapter and showStreaks.
     */
    private lateinit var adapterStreak: GenericAdapter

    private val analytics: EventTracker by inject()

    private val pointsManager: AppSettings by inject()

    /**
     * Supplies the intent that launchCoverActivity starts.
     */
    private val challengesInteractor: ShareHandler by inject()

    private val streakInteractor: NavigationHost by inject()

    /**
     * A null emission is ignored. A non-null one starts challenges in a coroutine, then shows
     * either the empty state or the sorted list.
     */
    private val challengesListObserver = Observer<List<BaseDomainModel>?> { challenges ->
        if (challenges != null) {
            // launch returns at once and join only suspends the launched coroutine, so the view
            // updates below can run before startChallenges finishes.
            lifecycleScope.launch {
                challengesViewModel.startChallenges().join()
            }
            val view = binding?.contentLayout
            if (challenges.isEmpty()) {
                binding?.resetChallengesViews()
            } else {
                view?.findViewById<RecyclerView>(R.id.challengesRecyclerView)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.challengesEmptyView)?.visibility = View.GONE

                showChallenges(challengesViewModel.sortChallenges(challenges))
            }
        }
    }

    /**
     * Loading clears the streak views, Data rebuilds the list, Error is only logged, and NoNewData
     * keeps what is on screen.
     */
    private val streaksListObserver = Observer<StoreResponse<List<Streak>>> {
        when(it) {
            is StoreResponse.Loading -> {
                binding?.resetStreaksViews()
            }
            is StoreResponse.Data -> {
                showStreaks(it.value)
            }
            is StoreResponse.Error -> {
                AppLogger.debug("Handle error on streaks fragment")
            }
            is StoreResponse.NoNewData -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the root view that was already inflated from the layout id passed to the base
        // constructor.
        binding = ShellLayoutBinding.bind(requireView())
        // These two observers are tied to viewLifecycleOwner and are also removed by hand in
        // onDestroyView.
        challengesViewModel.challengesLiveDataExposed.observe(viewLifecycleOwner, challengesListObserver)
        challengesViewModel.streaksLiveDataExposed.observe(viewLifecycleOwner, streaksListObserver)

        (parentFragment as HomeFragment).setActionCallbacks(this)

        // Only reward transactions are handled. For CHALLENGE, the current challenge gets the
        // dialog when it is a Challenge, and the first challenge is dismissed whenever
        // challengeToShow is non-null. For any reward type, the destination is cleared and the
        // next challenge is posted, after the dismissal.
        accountViewModel.transactionLiveData.observe(viewLifecycleOwner, Observer { transactionType ->
            if (transactionType != null) {
                val isRewardTransaction = accountViewModel.isRewardTransaction(transactionType.toString())
                if (isRewardTransaction) {
                    when (transactionType) {
                        TransactionType.CHALLENGE -> {
                            challengesViewModel.challengeToShow.value?.let { currentChallenge ->
                                (currentChallenge as? Challenge)?.let {
                                    showEarnedPointsDialog(it)
                                }
                                challengesViewModel.dismissFirstChallenge()
                            }
                        }
                        else -> {
                        }
                    }
                    accountViewModel.clearAccountDestination()
                    challengesViewModel.postNextChallenge()
                }
            }
        })

        // launchWhenStarted defers the fresh reloads until the lifecycle is STARTED, so the type
        // switch below can run before them. Posting null at the end makes the next emission skip
        // this block, so the same claim is not handled twice when LiveData replays its last value.
        accountViewModel.transactionClaimLiveData.observe(viewLifecycleOwner, Observer { transactionType ->
            if (transactionType != null) {
                lifecycleScope.launchWhenStarted {
                    challengesViewModel.loadStreaks(StreakUseCase.Request.Fresh())
                    challengesViewModel.loadDailyChallenges(DailyChallengesUseCase.Request.Fresh(), ChallengesUseCase.Request.Fresh())
                }
                when (transactionType) {
                    TransactionType.REGISTRATION -> {
                        accountViewModel.setProfileChallengeCompleted(true)
                        // The claimed challenge is not queued again: its dialog's button took it off
                        // the queue, and the reload above brings it back as awarded.
                        // The same refresh result is sent for REGISTRATION and INTEREST, so a
                        // listener on "refresh" reloads the balance.
                        setFragmentResult("refresh", bundleOf("refresh_balance" to true))
                    }
                    TransactionType.INTEREST -> {
                        accountViewModel.setPersonalChallengeCompleted(true)
                        // INTEREST is also passed on as a one-item list to the view model's type
                        // handling.
                        challengesViewModel.handleTransactionTypes(listOf(TransactionType.INTEREST))
                        setFragmentResult("refresh", bundleOf("refresh_balance" to true))
                    }
                    else -> {
                    }
                }
                // Runs for every claimed type, including ones without their own branch.
                challengesViewModel.refreshAfterClaim()
                accountViewModel.postTransactionClaim(null)
            }
        })
        // Only Challenge values are acted on. Their info is saved before the dialog opens. The
        // dialog's tag check stops a second copy when this observer and the transaction observer
        // both call it.
        challengesViewModel.challengeToShow.observe(viewLifecycleOwner, Observer {
            if (it != null && it is Challenge) {
                accountViewModel.saveChallengeInfo(it.name, it.rewardPoints, it.transaction_type)
                showEarnedPointsDialog(it)
            }
        })
        // Any non-null value redraws every row of the challenges list rather than a single item.
        challengesViewModel.coverSwitch.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                val recyclerView = binding?.contentLayout?.findViewById<RecyclerView>(R.id.challengesRecyclerView)
                val adapter = recyclerView?.adapter as? GenericAdapter
                adapter?.notifyDataSetChanged()
            }
        })

        // A non-null type is claimed against the current challenges and then cleared, so a replay
        // to a re-created view does not claim it again.
        challengeViewModel.transactionTypeLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                accountViewModel.claimChallenge(it, challengesViewModel.challenges)
                challengeViewModel.clearTransactionType()
            }
        })

        // Headers are added in the order of the "tab_items" list. A missing key or a null list
        // leaves the layout unchanged.
        arguments?.let {
            if (it.containsKey("tab_items")) {
                val list = it.getParcelableArrayList<HomeItem>("tab_items")
                list?.let { list ->
                    populateTabs(list)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Running view-model jobs are cancelled before the version check starts its own loading.
        challengesViewModel.cancelRunningJobs()
        // Then the app version is sent and the streaks and challenges are loaded again.
        challengesViewModel.checkAppVersion()
    }

    override fun onDestroyView() {
        // The container's child views are removed while the binding is still set.
        binding?.frameContainer?.removeAllViews()
        challengesViewModel.challengesLiveDataExposed.removeObserver(challengesListObserver)
        challengesViewModel.streaksLiveDataExposed.removeObserver(streaksListObserver)
        binding = null

        super.onDestroyView()
    }

    /**
     * Hides both lists and shows both empty views, whatever their previous state.
     */
    override fun showEmptyState() {
        binding?.contentLayout?.findViewById<RecyclerView>(R.id.streaksRecyclerView)?.visibility = View.GONE
        binding?.contentLayout?.findViewById<View>(R.id.streaksEmptyView)?.visibility = View.VISIBLE
        binding?.contentLayout?.findViewById<RecyclerView>(R.id.challengesRecyclerView)?.visibility = View.GONE
        binding?.contentLayout?.findViewById<View>(R.id.challengesEmptyView)?.visibility = View.VISIBLE
    }

    /**
     * Asks the view model to refresh both streaks and daily challenges; results come back through
     * the list observers.
     */
    override fun reloadData() {
        challengesViewModel.refreshStreaks()
        challengesViewModel.refreshDailyChallenges()
    }

    /**
     * Inflating with a null parent means the layout_* attributes of the header's XML root are not
     * applied. The header goes into contentLayout at an index equal to the child count of
     * challengesDynamicLayout, e.g. index 2 when that layout holds two children.
     */
    private fun addChallengesHeader() {
        val challengesTitleView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_challenges, null)
        binding?.contentLayout?.let { contentLayout ->
            contentLayout.addView(challengesTitleView, requireView().findViewById<LinearLayout>(R.id.challengesDynamicLayout).childCount)
        }
    }

    /**
     * Same insertion rule as addChallengesHeader, using the streaks header layout.
     */
    private fun addStreaksHeader() {
        val streaksTitleView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_streaks, null)
        binding?.contentLayout?.let { contentLayout ->
            contentLayout.addView(streaksTitleView, requireView().findViewById<LinearLayout>(R.id.challengesDynamicLayout).childCount)
        }
    }

    /**
     * A dialog is built only when popping back to a "youEarnedPointsFragment" entry pops nothing
     * and no fragment with that tag exists. Title and points come from the view model; the item
     * only fills DailyChallengeDialogData.
     */
    private fun showEarnedPointsDialog(item: Challenge) {
        if (!requireActivity().supportFragmentManager.popBackStackImmediate(
                "youEarnedPointsFragment", 0)) {
            if (requireActivity().supportFragmentManager.findFragmentByTag("youEarnedPointsFragment") == null) {
                // The parent is taken before the dialog is built, so the button callback uses it;
                // the cast throws ClassCastException when the parent is not a HomeFragment.
                val fragment = parentFragment as HomeFragment
                val dialog = BasicDialog()
                dialog.setUpWithSingleButton(
                    challengesViewModel.challengeTitle,
                    challengesViewModel.challengePoints,
                    TransactionType.CHALLENGE,
                    false,
                    null,
                    null,
                    DailyChallengeDialogData(
                        item.transaction_type,
                        item.progress,
                        item.description,
                        item.id.toString()
                    ),
                    pointsManager
                ) {
                    fragment.onPointsEarned()
                    // The button claims the shown challenge (its stored type) and takes it off the
                    // queue, so the claim's next-challenge post does not show it again.
                    challengeViewModel.resolveChallengeType()
                    challengesViewModel.dismissFirstChallenge()
                    challengeViewModel.onEarnedPointsDialogClosed()
                }
                // showNow commits synchronously, so a call right after this finds the tag and
                // skips a second dialog.
                dialog.showNow(requireActivity().supportFragmentManager, "youEarnedPointsFragment")
            }
        }
    }

    /**
     * The layout is cleared first, so repeated calls do not stack headers. An item with a null id
     * is skipped with return@forEach, which moves on to the next item. Unknown ids add nothing.
     * For example, ids ["streaks", "challenges"] give the streaks header and then the challenges
     * header.
     */
    private fun populateTabs(list: ArrayList<HomeItem>) {
        binding?.contentLayout?.removeAllViews()
        list.forEach {
            when (it.id ?: return@forEach) {
                "streaks" ->  {
                    addStreaksHeader()
                }
                "challenges" -> {
                    addChallengesHeader()
                }
            }
        }
    }

    /**
     * The condition reduces to "a snooze time is stored, or the toggle is off". For example,
     * toggle true and time -1 does nothing; toggle false and time -1 turns the cover on; any
     * stored time turns it on and also logs resume_cover.
     */
    private fun refreshItem(itemPosition: Int) {
        val savedToggleState = sharedPreferenceHelper.get("should_show_cover", false)
        val savedStartTime = sharedPreferenceHelper.get("cover_time_snooze", -1L)

        // Resume a snoozed cover, or turn it on when it is not shown yet
        if (savedStartTime != -1L || (!savedToggleState && savedStartTime == -1L)) {
            // launchCoverActivity sets tried_cover_once, so the cover activity is started at most
            // once across taps.
            if (!sharedPreferenceHelper.get("tried_cover_once", false)) {
                launchCoverActivity()
            }
            cardsManager.clearSnooze()
            // Only the tapped row is redrawn afterwards, at the position passed in from the click.
            cardsViewModel.emitToggleOn()
            (binding?.contentLayout?.findViewById<RecyclerView>(R.id.challengesRecyclerView)?.adapter as GenericAdapter)
                .notifyItemChanged(itemPosition)
            if (savedStartTime != -1L) {
                analytics.trackOption("opt_cover", eventName = "resume_cover")
            }
        }
    }

    private fun setupChallengesAdapter() {
        // Each click gives the tapped position as first and the item as second. Items that are not
        // Challenge, and types other than the three below, are ignored.
        val adapter = GenericAdapter(TransactionType.CHALLENGE, sharedPreferenceHelper)
        adapter.setOnItemClickListener {
            if (it.second is Challenge) {
                when ((it.second as Challenge).transaction_type)  {
                    TransactionType.COVER_TBR -> {
                        // Each handled type records its tap before acting.
                        challengesViewModel.trackChallengeTap(TransactionType.COVER_TBR)
                        refreshItem(it.first)
                    }
                    TransactionType.INTEREST -> {
                        challengesViewModel.trackChallengeTap(TransactionType.INTEREST)
                        challengesViewModel.navigate(NavigationAction.To(HomeNavigation.getInterestsAction()))
                    }
                    TransactionType.REGISTRATION -> {
                        challengesViewModel.trackChallengeTap(TransactionType.REGISTRATION)
                        accountViewModel.setComingFromCompleteProfile(true)
                        // The auth activity starts from the openChallenge callback. The progress
                        // update below runs right after this call returns.
                        challengesViewModel.openChallenge(it.second as Challenge) {
                            requireContext().startAuthActivity(true, accountViewModel.getAuthActivityKey())
                        }
                        (it.second as Challenge).let { challenge ->
                            accountViewModel.saveChallengeInfo(challenge.name, challenge.rewardPoints, challenge.transaction_type)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        adapterChallenges = adapter
        binding?.contentLayout?.findViewById<RecyclerView>(R.id.challengesRecyclerView)?.adapter = adapterChallenges
        // Runs on every adapter setup. An authenticated user gets the profile challenge marked
        // completed and REGISTRATION set as the account destination again.
        if (accountViewModel.isUserAuthenticated()) {
            accountViewModel.setProfileChallengeCompleted(true)
            accountViewModel.setAccountDestination(TransactionType.REGISTRATION.toString())
        }
    }

    private fun setupStreaksAdapter() {
        val adapter = GenericAdapter(TransactionType.STREAK, sharedPreferenceHelper)
        // Any tap opens the streak explanation dialog with the tapped streak's minutes left; the
        // cast assumes this adapter only holds Streak items.
        adapter.setOnItemClickListener {
            AppLogger.debug("Selected position ${it.first}")
            val btnText = getString(R.string.streak_explanation_message)
            val dialog = BasicDialog()
            val dialogData = BasicDialogData(
                title = R.string.streak_explanation_title,
                buttonLabel = R.string.streak_info_text,
                timeLeft = (it.second as Streak).minsLeft,
                message = btnText,
                icon = pointsManager.notificationIcon
            )
            dialog.arguments = bundleOf("dialogData" to dialogData)
            // The dialog's view cache is cleared when it is dismissed.
            dialog.onDismiss = {
                dialog.clearViewCache()
            }
            dialog.show(requireActivity().supportFragmentManager, "StreakInfoDialog")
        }
        adapterStreak = adapter
        binding?.contentLayout?.findViewById<RecyclerView>(R.id.streaksRecyclerView)?.adapter = adapterStreak
    }

    private fun launchCoverActivity() {
        // The flag is stored before the intent lookup, so it is set even when getShareIntent
        // returns null and nothing starts.
        sharedPreferenceHelper.put("tried_cover_once", true)
        challengesInteractor.getShareIntent()?.let { intent ->
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            startActivityForResult(intent, 99)
        }
    }

    /**
     * A new adapter is built for each list. The snap listener tracks views against the list
     * captured here. It is only attached while the RecyclerView has no fling listener, so later
     * emissions do not attach another.
     */
    private fun showChallenges(challenges: List<BaseDomainModel>) {
        setupChallengesAdapter()
        binding?.contentLayout?.findViewById<RecyclerView>(R.id.challengesRecyclerView)?.let {
            // With no item animator, rows change without animation when the rebuilt adapter
            // receives its list.
            it.itemAnimator = null
            val listener = object : OnSnapPositionChangeListener {
                override fun onSnapPositionChanged(position: Int) {
                    challengesViewModel.trackChallengeView(position, challenges)
                }
            }
            if (it.onFlingListener == null) {
                it.addSnapHelperListener(listener)
            }
        }
        adapterChallenges.submitList(challenges)
    }

    /**
     * Like showChallenges, this rebuilds the adapter on each Data emission before switching the
     * empty view off and the list on.
     */
    private fun showStreaks(list: List<Streak>) {
        setupStreaksAdapter()
        binding?.contentLayout?.findViewById<View>(R.id.streaksEmptyView)?.visibility = View.GONE
        binding?.contentLayout?.findViewById<RecyclerView>(R.id.streaksRecyclerView)?.visibility = View.VISIBLE
        adapterStreak.submitList(list)
    }
}
