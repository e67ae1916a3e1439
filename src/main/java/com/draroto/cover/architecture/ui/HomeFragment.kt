/*
 * Runs the home screen: it shows the points balance, a tab pager built from home tabs, and dialogs
 * for earned points, streaks, daily challenges and the welcome bonus. HomeViewModel, exposed as
 * messageSource, delivers tabs and dialog items, and BalanceProvider delivers the balance; each is
 * observed only for the lifetime of the view. Pull to refresh, dialog confirmations and the
 * "refresh" fragment result reach the tab pages through a single ActionCallbacks, which pages set
 * with setActionCallbacks. The balance display relies on messageSource's old balance and the
 * provider's isBalanceAnimated flag, read and updated in a fixed order by the balance observer. On
 * resume, a pending forfeit restart takes over the screen and skips the usual balance fetch.
 */
package com.draroto.cover.architecture.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.AnalyticsLogger
import app.cohort.CohortUseCases
import app.analytics.events.EventTracker
import app.core.DrarotoLogger as AppLogger
import app.core.NetworkChecker
import com.draroto.unefon.R
import app.contract.AppSettings
import app.contract.NavigationHost
import app.contract.UserProfileController
import app.ui.binding.MainScreenBinding
import app.cover.device.DeviceInfo
import app.cover.device.ToastNotifier
import app.earnpoints.viewmodel.EarnPointsViewModel
import app.domain.interactor.GetBalance
import app.domain.interactor.HomeTabsUseCase
import app.balance2.BalanceProvider
import app.balance2.ChallengesViewModel
import app.balance2.CohortProvider
import app.balance2.HomeViewModel
import com.draroto.core.data.entities.TransactionValue
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.TransactionType
import com.draroto.core.notifications.onesignal.OneSignalTag
import com.draroto.cover.architecture.domain.model.HomeTab
import com.draroto.cover.architecture.ui.base.BaseFragment
import com.draroto.cover.architecture.ui.base.NavigationAction
import com.draroto.cover.architecture.ui.dialog.DialogData
import com.draroto.cover.architecture.ui.extensions.animate
import com.draroto.cover.architecture.ui.extensions.doOnTabSelected
import com.draroto.cover.architecture.ui.extensions.pluralize
import com.draroto.cover.architecture.ui.extensions.deeplinkScrollToPage
import com.draroto.cover.architecture.ui.extensions.setUpWithSingleButton
import com.draroto.cover.architecture.ui.extensions.setupWithViewPager2
import com.draroto.cover.architecture.ui.extensions.show
import com.draroto.cover.architecture.ui.extensions.updateNotificationPoints
import com.draroto.cover.architecture.ui.helpers.TransactionMessages
import com.draroto.cover.architecture.ui.tabs.TabsPagerAdapter
import com.draroto.cover.ui.account.AccountViewModel
import com.draroto.cover.ui.util.BasicDialog
import com.draroto.cover.ui.util.BasicDialogData
import com.dropbox.android.external.store4.StoreResponse
import com.google.android.material.tabs.TabLayout
import com.onesignal.OneSignal
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.NumberFormat
import java.util.Locale
import zendesk.core.Zendesk
import zendesk.support.Support

class HomeFragment : BaseFragment(R.layout.main_screen) {

    /**
     * Receiver for home-level events that tab pages react to: a pull to refresh, and any confirmed
     * dialog that can change challenges.
     */
    interface ActionCallbacks {
        fun onRefreshRequested()
        fun onChallengesChanged()
    }

    /**
     * A tab page that shares its challenges with home. Both home requests, a pull to refresh and a
     * change of challenges, reload the page's data.
     */
    interface ParentCallbacks : ActionCallbacks {
        val challengesViewModel: ChallengesViewModel
        fun showEmptyState()
        fun reloadData()
        override fun onRefreshRequested() = reloadData()
        override fun onChallengesChanged() = reloadData()
    }

    /**
     * Exposed to the base class as messageSource; every use below goes through that property.
     */
    private val homeViewModel: HomeViewModel by viewModel()

    @get:JvmName("injectedBalanceViewModel")
    private val balanceViewModel: BalanceProvider by inject()

    @get:JvmName("injectedConfettiViewModel")
    private val confettiViewModel: DeviceInfo by inject()

    @get:JvmName("injectedCohortViewModel")
    private val cohortViewModel: CohortProvider by inject()

    private val sharedPreferenceHelper: SharedPreferenceHelper by inject()

    @get:JvmName("injectedAnalyticsTracker")
    private val analyticsTracker: EventTracker by inject()

    @get:JvmName("injectedUserPreferences")
    private val userPreferences: AnalyticsLogger by inject()

    private val purchaseTracker: CohortUseCases by inject()

    private val accountViewModel2: AccountViewModel by sharedViewModel()

    private val pointsViewModel: EarnPointsViewModel by viewModel()

    private val coverPrefs: UserProfileController by inject()

    private val transactionStore: ToastNotifier by inject()

    private val shopViewModel: NavigationHost by inject()

    @get:JvmName("injectedPointsRepository")
    private val pointsRepository: AppSettings by inject()

    /**
     * Satisfies BaseFragment's abstract message source with this screen's view model.
     */
    override val messageSource: HomeViewModel get() = homeViewModel
    /**
     * Private accessors for the injected members, also used by WelcomeBonusObserver, which reaches
     * them through its fragment reference.
     */
    private fun getBalanceViewModel(): BalanceProvider = balanceViewModel
    private fun getCohortViewModel(): CohortProvider = cohortViewModel
    private fun getAnalytics(): CohortUseCases = purchaseTracker
    private fun getPointsRepository(): AppSettings = pointsRepository
    private fun getConfettiViewModel(): DeviceInfo = confettiViewModel
    private fun getShopViewModel(): ToastNotifier = transactionStore
    private fun getPrefs(): SharedPreferenceHelper = sharedPreferenceHelper
    private fun getAnalyticsTracker(): EventTracker = analyticsTracker
    private fun getUserPreferences(): AnalyticsLogger = userPreferences
    private fun getAccountViewModel(): AccountViewModel = accountViewModel2
    private fun getSharedViewModel(): EarnPointsViewModel = pointsViewModel
    private fun getObserverHub(): NavigationHost = shopViewModel
    private fun getRefreshManager(): UserProfileController = coverPrefs
    /**
     * Replaced by setupTabs each time the pager is built.
     */
    private var tabs: List<HomeTab> = emptyList()
    /**
     * Set in onViewCreated and cleared in onDestroyView, so every access uses a safe call and does
     * nothing while no view exists.
     */
    private var binding: MainScreenBinding? = null
    /**
     * Disposed in onDestroyView if set.
     */
    private var disposable: Disposable? = null

    /**
     * Returns "" when the "open_partner" argument is absent, and null only when the fragment has
     * no arguments at all.
     */
    fun getOpenPartner(): String? {
        return arguments?.getString("open_partner", "")
    }

    /**
     * Holds only one receiver; a later setActionCallbacks replaces it, and while it is null every
     * forwarded event is dropped.
     */
    private var actionCallbacks: ActionCallbacks? = null

    fun setActionCallbacks(scl: ActionCallbacks) {
        actionCallbacks = scl
    }

    // Observers
    private val balanceObserver = Observer<Int> { balance ->
        onBalanceUpdated(balance)

        // onBalanceUpdated above has already set this flag when the value differs from the old
        // balance. For example, with an old balance of 100 and an update of 150, the title
        // animates from 100 to 150 and the flag is reset. If 150 arrives again, the title is
        // simply set to "150".
        if (getBalanceViewModel().isBalanceAnimated == true) {
            binding?.titleView?.let {
                it.animate(
                    messageSource.oldBalance,
                    balance,
                    requireContext()
                )
            }
            // Resetting here means only one emission animates per change, unless someone sets the
            // flag again, as the welcome dialog does.
            getBalanceViewModel().isBalanceAnimated = false
        } else {
            // Uses the device locale's grouping, so 1234 shows as "1,234" in an English US locale.
            binding?.titleView?.text =
                NumberFormat.getInstance(Locale.getDefault()).format(balance)
        }

        // Runs after the comparison in onBalanceUpdated, so the next emission is compared against
        // this value. Updating it earlier would make every change look unchanged.
        messageSource.setOldBalance(balance)

        // Keeps the push tag and the notification's points display in step with each delivered
        // balance, whether or not it changed.
        OneSignal.sendTag(OneSignalTag.BALANCE.toString(), balance.toString())
        requireContext().updateNotificationPoints()
    }

    private val tabsObserver = Observer<StoreResponse<List<HomeTab>>> {
        // Every branch except Loading stops the refresh spinner. Error picks its toast by
        // connectivity at the moment the error arrives.
        when (it) {
            is StoreResponse.Error -> {
                // Skipped when the fragment is detached, so no toast is shown without a context.
                context?.let { context ->
                    if (NetworkChecker().isNetworkAvailable(context)) {
                        getShopViewModel().showServerDownToast()
                    } else {
                        getShopViewModel().showOfflineToast(false)
                    }
                }
                AppLogger.debug("Home fragment error")
                binding?.refreshLayout?.apply {
                    isRefreshing = false
                }
            }
            is StoreResponse.Loading -> {
                // Clearing the adapter is what lets setupTabs run again on the next Data, since
                // setupTabs returns early while an adapter is attached.
                binding?.viewPager?.adapter = null
            }
            is StoreResponse.Data -> {
                setupTabs(it.value)
                binding?.refreshLayout?.apply {
                    isRefreshing = false
                }
            }
            else -> {
                binding?.refreshLayout?.apply {
                    isRefreshing = false
                }
            }
        }
    }

    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        // Passes the current connectivity to the view model, and also posts the no-internet
        // message when offline. The attached page is asked to reload in either case.
        messageSource.refreshData(isNetworkAvailable())
        if (!isNetworkAvailable()) {
            messageSource.messages
                .setValue(getString(R.string.noInternetMessage))
        }
        actionCallbacks?.onRefreshRequested()
    }

    /**
     * Called by a page after its earned-points dialog closes: the balance is fetched fresh.
     */
    fun onPointsEarned() {
        lifecycleScope.launch {
            getBalanceViewModel().fetchBalance(GetBalance.Params.Fresh())
        }
    }

    /**
     * Does nothing once the view is gone, because binding is null then.
     */
    fun showConfettiOnScreen() {
        binding?.confettiView?.let { it.show(requireContext(), getConfettiViewModel()) }
    }

    /**
     * Updates the animation flag and reloads transactions only when the value differs from the
     * stored old balance, so repeated emissions of the same balance cause neither.
     */
    private fun onBalanceUpdated(balance: Int) {
        if (balance != messageSource.oldBalance) {
            getBalanceViewModel().isBalanceAnimated = true
            messageSource.refreshTransactions()
        }
    }

    /**
     * Shows one dialog per recognized item, in list order. Null items and any other DialogData
     * types are ignored.
     */
    private val challengesObserver = Observer<List<DialogData?>> { list ->
        list?.forEach { dialogData ->
            when (dialogData) {
                is DialogData.StreakDialogData -> showStreakDialog(dialogData)
                is DialogData.DailyChallengeDialogData -> showDailyChallengeDialog(dialogData)
                is DialogData.PointsDialogData -> showPointsDialog(dialogData)
                else -> {}
            }
        }
    }

    private fun showPointsDialog(pointsDialogData: DialogData.PointsDialogData) {
        val type = pointsDialogData.transactionType
        val titleRes = TransactionMessages.getTitleResId(type)
        // A zero resource id means the transaction type has no title, so no dialog is shown and
        // only an error is logged. A null message falls back to "".
        if (titleRes != 0) {
            val message = TransactionMessages.getDialogMessage(
                type,
                pointsDialogData.transactionSource,
                pointsDialogData.amount,
                pointsDialogData.isRefund,
                requireContext(),
                getPointsRepository()
            ) ?: ""
            val dialog = BasicDialog()
            // The block runs when the single button is confirmed.
            dialog.setUpWithSingleButton(
                message = message,
                points = pointsDialogData.amount,
                type = type,
                isFromCoverActivity = false,
                streakData = null,
                pointsData = pointsDialogData,
                config = getPointsRepository()
            ) {
                // Pages reload before the confetti decision. Only welcome, cover, registration and
                // interest transactions get confetti.
                actionCallbacks?.onChallengesChanged()
                if (type == TransactionType.WELCOME ||
                    type == TransactionType.COVER_TBR ||
                    type == TransactionType.REGISTRATION ||
                    type == TransactionType.INTEREST
                ) {
                    showConfettiOnScreen()
                }
            }
            // showNow adds the dialog synchronously, unlike show used by the other dialogs.
            dialog.showNow(childFragmentManager, "DialogConfirm")
        } else {
            AppLogger.error("Points dialog not shown because title not found.")
        }
    }

    private fun showDailyChallengeDialog(dailyChallengeDialogData: DialogData.DailyChallengeDialogData) {
        val description = dailyChallengeDialogData.description
        // Both a non-blank description and non-null points are required; otherwise the item is
        // only logged.
        if (!description.isNullOrBlank() && dailyChallengeDialogData.points != null) {

            val dialog = BasicDialog()
            dialog.setUpWithSingleButton(
                message = description,
                points = dailyChallengeDialogData.points,
                type = TransactionType.DAILY_CHALLENGE,
                isFromCoverActivity = false,
                config = getPointsRepository()
            ) {
                // Clears the streak on confirm but does not notify the pages, unlike the streak
                // and points dialogs.
                getSharedViewModel().clearStreak()
            }
            dialog.show(childFragmentManager, "DialogConfirm")
        } else {
            AppLogger.error("Daily Challenge dialog not shown because description and/or points not found.")
        }
    }

    private fun showStreakDialog(streakDialogData: DialogData.StreakDialogData) {
        val type = streakDialogData.extrasTransactionType
        val streakType: String
        val streakMessage1: String
        val streakMessage2: String

        // Survey and rewarded-video streaks get their own wording; every other type, including
        // null, uses the offers strings.
        when (type) {
            TransactionType.SURVEY -> {
                streakType = getString(R.string.streak_surveys_1)
                streakMessage2 = getString(R.string.streak_surveys_2)
            }
            TransactionType.REWARDED -> {
                streakType = getString(R.string.streak_videos_1)
                streakMessage2 = getString(R.string.streak_videos_2)
            }
            else -> {
                streakType = getString(R.string.streak_offers_1)
                streakMessage2 = getString(R.string.streak_offers_2)
            }
        }

        val daysInRow = streakDialogData.daysInRow

        val dayInRow = daysInRow.toString()

        // The count is prefixed to the pluralized day word, for example 3 followed by the word for
        // "day" pluralized for 3.
        streakMessage1 = dayInRow + getString(R.string.day).pluralize(daysInRow)

        // All three pieces fill the placeholders of R.string.streakMessage in the order type, day
        // count, closing text.
        val streakMessage: String =
            getString(R.string.streakMessage, streakType, streakMessage1, streakMessage2)

        val dialog = BasicDialog()
        dialog.setUpWithSingleButton(
            message = streakMessage,
            points = streakDialogData.points,
            type = TransactionType.STREAK,
            isFromCoverActivity = false,
            streakData = streakDialogData,
            config = getPointsRepository()
        ) {
            // Pages reload first and then the streak is cleared, both only after the user
            // confirms.
            actionCallbacks?.onChallengesChanged()
            getSharedViewModel().clearStreak()
        }

        dialog.show(childFragmentManager, "UserNameUpdateFragment")
    }

    private fun setupTabs(list: List<HomeTab>) {
        // Later Data emissions with a pager already built are ignored. A Loading emission clears
        // the adapter, which allows a rebuild.
        if (binding?.viewPager?.adapter != null) {
            return
        }
        tabs = list
        setupViewPager(list)
        binding?.tabLayout?.let { layout ->
            layout.addOnTabSelectedListener(requireView().findViewById<TabLayout>(R.id.homeTabLayout)
                .doOnTabSelected { tab: TabLayout.Tab? ->
                    AppLogger.debug("Tab ${tab?.position} selected")
                    // Saves the chosen position, or 0 when the tab is null, so setupViewPager can
                    // restore it the next time the pager is built.
                    getPrefs().put("latestTabSelected", tab?.position ?: 0)
                })
        }
        binding?.tabLayout?.setupWithViewPager2(
            binding?.viewPager,
            requireContext(),
            list
        )
        list.firstOrNull()?.tab_name
        // Passes "" when there is no "open_partner" argument, together with the same tab list the
        // adapter was built from.
        binding?.viewPager?.deeplinkScrollToPage(arguments?.getString("open_partner", "") ?: "", list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        messageSource.ensureDeviceToken()
        // Guest mode defaults to false when the preference is missing, so such users are logged as
        // registered "true".
        if (!getPrefs().get("is_user_in_guest_mode", false)) {
            getUserPreferences().logKeyValue("registered", "true")
        } else {
            getUserPreferences().logKeyValue("registered", "false")
        }
    }

    override fun onDestroyView() {
        // Runs before the binding is cleared. The "refresh" listener is removed here because it
        // was registered with this fragment as its lifecycle owner.
        getRefreshManager().logout()
        childFragmentManager.clearFragmentResultListener("refresh")
        binding = null
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // When the forfeit flag is set, both counters are reset to 0 and only the restart dialog
        // is shown. The balance fetch, scroll and home-opened event are skipped until the dialog
        // clears the flag.
        if (getPrefs().get("from_forfeiting_require_restart", false)) {
            getPrefs().put("total_number_of_transactions", 0)
            getPrefs().put("old_balance", 0)
            showRestartDialog2()
        } else {
            // While the welcome bonus is pending, the fresh fetch is left to the welcome dialog's
            // confirm action.
            if (!getAccountViewModel().isWelcomeToBeDisplayed()) {
                lifecycleScope.launch {
                    getBalanceViewModel().fetchBalance(GetBalance.Params.Fresh())
                }
            }
            binding?.scrollView?.fullScroll(View.FOCUS_UP)
            messageSource.triggerHomeOpened()
            if (!isNetworkAvailable()) {
                // Uses the same no-internet text that a pull to refresh posts offline.
                messageSource.messages
                    .setValue(resources.getString(R.string.noInternetMessage))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before anything that touches binding below, including the observers, which can
        // fire immediately with a cached value.
        binding = MainScreenBinding.bind(requireView())
        messageSource.homeTabsLiveData.observe(viewLifecycleOwner, tabsObserver)
        messageSource.itemsLiveData.observe(viewLifecycleOwner, challengesObserver)
        getBalanceViewModel().balance.observe(viewLifecycleOwner, balanceObserver)

        // Within one coroutine the old cohort is saved before the new one is fetched, so the fetch
        // waits on the save.
        getRefreshManager().observeCohort { oldCohort, newCohort ->
            lifecycleScope.launch {
                getAnalytics().saveCohort(oldCohort)
                getCohortViewModel().fetchCohort(newCohort)
            }
        }
        getSharedViewModel().checkPointsRefresh()
        getSharedViewModel().refreshPointInfo()

        // The welcome observer is attached only if the welcome is pending when the view is
        // created.
        if (getAccountViewModel().isWelcomeToBeDisplayed()) {
            observeTransactions()
        }


        // Defaults to off when the preference is missing; enabling the lock screen is tagged with
        // the "home" source.
        if (getPrefs().get("should_show_cover", false)) {
            getSharedViewModel().emitToggleOn()
            getSharedViewModel().enableLockscreen("home")
        } else {
            getSharedViewModel().emitToggleOff()
        }

        // Starts with a cache request; tabsObserver builds the pager once Data arrives.
        messageSource.loadHomeTabs(HomeTabsUseCase.Request.Cache())

        binding?.actionButton?.setOnClickListener {
            messageSource.triggerRedeemFromHome()
            messageSource.navigate(
                NavigationAction.To(HomeNavigation.getRedeemAction())
            )
        }
        // The listener stored as a field is attached here.
        binding?.refreshLayout?.setOnRefreshListener(refreshListener)
        // Zendesk is initialized again on each view creation, with values read from the injected
        // settings.
        initZendesk()

        childFragmentManager.setFragmentResultListener(
            "refresh",
            this
        ) { _, bundle ->
            if (bundle.getBoolean("refresh_balance")) {
                lifecycleScope.launch {
                    getBalanceViewModel().fetchBalance(GetBalance.Params.Fresh())
                }
            } else if (bundle.getBoolean("refresh_challenge")) {
                actionCallbacks?.onChallengesChanged()
            }
        }
    }

    private fun initZendesk() {
        val zendesk = Zendesk.INSTANCE
        zendesk.init(
            requireContext(),
            getPointsRepository().zendeskUrl,
            getPointsRepository().keyName,
            getPointsRepository().zendeskClientId
        )
        // Support is initialized with the Zendesk instance configured just above, so this order is
        // required.
        Support.INSTANCE.init(zendesk)
    }

    private fun showRestartDialog2() {
        val message = getString(R.string.dialog_please_restart_app)
        val dialog = BasicDialog()
        val data = BasicDialogData(
            title = R.string.restartTitle,
            buttonLabel = R.string.restartButton,
            message = message
        )
        // The dialog reads its title, button and message from the "dialogData" argument.
        dialog.setArguments(bundleOf("dialogData" to data))

        // Confirming clears the forfeit flag that onResume checks, and then passes the dialog's
        // context to attachContext if the dialog still has one.
        dialog.onConfirm = {
            getPrefs().putCommit("from_forfeiting_require_restart", false)
            dialog.context?.let {
                getObserverHub().attachContext(
                    it
                )
            }
        }

        dialog.showNow(childFragmentManager, "restartDialog")
        // Tracked as soon as the dialog is showing, before any confirmation.
        getAnalyticsTracker().trackOption("opt_video_limit", eventName = "video_limit")
    }

    private fun setupViewPager(list: List<HomeTab>) {
        binding?.viewPager?.let {
            // Pages are created through the child fragment manager and tied to the view's
            // lifecycle, so they go away with the view.
            it.adapter = TabsPagerAdapter(
                childFragmentManager,
                list,
                viewLifecycleOwner.lifecycle
            )
            // Keeps up to three pages on each side of the current one alive, so switching tabs
            // does not recreate nearby pages.
            it.offscreenPageLimit = 3
            val position = getPrefs().get("latestTabSelected", 0)

            // Restores the last tab saved by the tab listener without animating; with no saved
            // value it opens the first tab.
            it.setCurrentItem(position, false)
            // Swiping is disabled, so only tab selection or code can change the page.
            it.isUserInputEnabled = false
        }
    }

    private fun observeTransactions() {
        getSharedViewModel().welcomePoints.observe(
            viewLifecycleOwner,
            WelcomeBonusObserver(this@HomeFragment)
        )
    }

    /**
     * Holds the fragment to reach its private accessors and its lifecycle scope.
     */
    private class WelcomeBonusObserver(
        private val fragment: HomeFragment
    ) : Observer<TransactionValue> {

        override fun onChanged(value: TransactionValue) {
            // The conditions are checked again on every value, since the welcome may already be
            // dismissed. Users arriving from profile completion never see this dialog.
            if (fragment.getAccountViewModel().isWelcomeToBeDisplayed() &&
                !fragment.getAccountViewModel().isComingFromCompleteProfile()
            ) {
                val message = fragment.getString(R.string.transaction_welcome_bonus_text)
                val dialog = BasicDialog()
                dialog.setUpWithSingleButton(
                    message = message,
                    points = value.value,
                    type = TransactionType.WELCOME,
                    isFromCoverActivity = false,
                    config = fragment.getPointsRepository()
                ) {
                    // On confirm it celebrates, fetches a fresh balance, marks the welcome done so
                    // later values and resumes skip it, and sets the animation flag so the balance
                    // observer animates the new total.
                    fragment.showConfettiOnScreen()
                    fragment.getConfettiViewModel().vibrate()
                    fragment.lifecycleScope.launch {
                        fragment.getBalanceViewModel().fetchBalance(GetBalance.Params.Fresh())
                    }
                    fragment.getAccountViewModel().dismissWelcome()
                    fragment.getAccountViewModel().markWelcomePointsAdded()
                    fragment.getBalanceViewModel().isBalanceAnimated = true
                }
                dialog.show(fragment.childFragmentManager, "WelcomeDialogFragment")
            }
        }
    }
}
