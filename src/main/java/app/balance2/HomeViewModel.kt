/*
 * Drives the home screen by loading home tabs and the balance, turning new alerts into a list of
 * dialogs, and making sure a push token is stored before the device ID is sent. Tab and alert work
 * runs on the injected dispatcher, and results reach the UI through two SingleLiveEvent holders
 * via postValue. Shared preferences hold the state kept between calls: the last shown balance, the
 * points-dialog markers and the push token. The refresh methods choose between fresh and cached
 * sources based on a connectivity flag passed in by the caller.
 */
package app.balance2

import androidx.lifecycle.viewModelScope
import app.analytics.events.EventTracker
import app.cohort.CohortUseCases
import app.core.DrarotoLogger
import app.data.device.DeviceIdSender
import app.domain.interactor.DeleteHomeContent
import app.domain.interactor.GetAlerts
import app.domain.interactor.GetBalance
import app.domain.interactor.HomeTabsUseCase
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.domain.model.Alert
import com.draroto.cover.architecture.domain.model.HomeTab
import com.draroto.cover.architecture.ui.dialog.DialogData
import com.draroto.cover.architecture.ui.helpers.SingleLiveEvent
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class HomeViewModel(
    private val getHomeTabs: HomeTabsUseCase,
    private val getAlerts: GetAlerts,
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val deleteHomeContent: DeleteHomeContent,
    private val triggerEventUseCase: EventTracker,
    private val balanceProvider: BalanceProvider,
    cohortProvider: CohortProvider,
    cohortUseCases: CohortUseCases
) : BaseViewModel() {
    private val gate = DeviceIdSender()
    private val TAG = HomeViewModel::class.java.simpleName

    val homeTabsLiveData = SingleLiveEvent<StoreResponse<List<HomeTab>>>()
    val itemsLiveData = SingleLiveEvent<List<DialogData>>()

    /**
     * Reads 0 when setOldBalance has never stored a value.
     */
    val oldBalance: Int
        get() = sharedPreferenceHelper.get("old_balance", 0)

    /**
     * Builds the dialogs in a fixed order: at most one streak, every daily challenge, at most one
     * COVER_TBR, then the points alerts. It posts the list only when at least one dialog was
     * added, so observers never receive an empty list.
     */
    private fun buildItems(newTransactions: List<Alert>) {
        if (newTransactions.isEmpty()) return
        
        val items = mutableListOf<DialogData>()

        newTransactions.firstOrNull { it.transactionType == TransactionType.STREAK }?.let {
            items += DialogData.StreakDialogData.fromAlert(it)
        }

        newTransactions.filter { it.transactionType == TransactionType.DAILY_CHALLENGE }.forEach {
            items += DialogData.DailyChallengeDialogData.fromAlert(it)
        }

        // The TBR points are shown only when the balance after them differs from the last one shown
        newTransactions.firstOrNull { it.transactionType == TransactionType.COVER_TBR }?.let {
            // Both markers default to -1 when unset; -1 in the first one sends the flow down the
            // comparison branch.
            val shownCoverBasePoints = sharedPreferenceHelper.get("cover_tbr_points_to_show", -1)
            val lastCoverBasePoints = sharedPreferenceHelper.get("cover_tbr_latest_id", -1)
            if (shownCoverBasePoints == -1) {
                // For example, a balance of 100 with an amount of 20 gives 120. If 120 is already
                // stored, no dialog is added; otherwise 120 is stored and the dialog is shown.
                val balanceAfterTbr = it.balance + it.amount
                if (lastCoverBasePoints == null || balanceAfterTbr != lastCoverBasePoints) {
                    if (shownCoverBasePoints == -1) {
                        sharedPreferenceHelper.put("cover_tbr_points_to_show", -1)
                        sharedPreferenceHelper.put(
                            "cover_tbr_latest_id",
                            it.balance + it.amount
                        )
                        items += DialogData.PointsDialogData.fromAlert(it)
                    }
                }
            } else {
                // A stored value other than -1 shows the dialog without comparing, resets the
                // marker to -1 and records the new balance.
                sharedPreferenceHelper.put("cover_tbr_points_to_show", -1)
                sharedPreferenceHelper.put(
                    "cover_tbr_latest_id",
                    it.balance + it.amount
                )
                items += DialogData.PointsDialogData.fromAlert(it)
            }
        }

        newTransactions.filter {
            // Redemptions only appear when they add points or are refunds.
            it.transactionType == TransactionType.OFFER || it.transactionType == TransactionType.SURVEY || (it.transactionType == TransactionType.REDEMPTION && (it.amount > 0 || it.refund))
        }.forEach {
            items += DialogData.PointsDialogData.fromAlert(it)
        }

        if (items.isNotEmpty()) {
            itemsLiveData.postValue(items)
        }
    }

    private fun sendExtras() {
        // Suspends on awaitGate inside viewModelScope, so the send is cancelled when the ViewModel
        // is cleared.
        viewModelScope.launch {
            awaitGate()
        }
    }

    fun setOldBalance(balance: Int) {
        sharedPreferenceHelper.put("old_balance", balance)
    }

    fun loadHomeTabs(params: HomeTabsUseCase.Request) {
        // Posts Loading first, so observers see a loading state before the first collected
        // response.
        homeTabsLiveData.postValue(StoreResponse.Loading(ResponseOrigin.Fetcher))

        viewModelScope.launch(dispatcher) {
            getHomeTabs.execute(params).collect {
                // postValue is needed because collection runs on the dispatcher, not the main
                // thread.
                homeTabsLiveData.postValue(it)
            }
        }
    }

    fun triggerHomeOpened() {
        triggerEventUseCase.trackOption("opt_home")
    }

    fun triggerRedeemFromHome() {
        triggerEventUseCase.trackOption("opt_redeem_from_home")
    }

    /**
     * When online, fetches a fresh balance and clears the tab cache before reloading. When
     * offline, it reads both the balance and the tabs from cache.
     */
    fun refreshData(isNetworkConnected: Boolean) {
        if (isNetworkConnected) {
            viewModelScope.launch {
                balanceProvider.fetchBalance(GetBalance.Params.Fresh())
            }
            refreshHomeTabs()
        } else {
            viewModelScope.launch {
                balanceProvider.fetchBalance(GetBalance.Params.Cache())
            }
            loadHomeTabs(HomeTabsUseCase.Request.Cache())
        }
    }

    fun refreshHomeTabs() {
        viewModelScope.launch(dispatcher) {
            // The cache is cleared before the fresh request is started. loadHomeTabs then launches
            // its own coroutine and returns at once.
            deleteHomeContent.clearHomeCache()
            loadHomeTabs(HomeTabsUseCase.Request.Fresh())
        }
    }

    fun refreshTransactions() {
        viewModelScope.launch(dispatcher) {
            // Any response other than Data or Error, such as Loading, is logged as unknown, and no
            // dialogs are built.
            when (val transactionsResult = getAlerts.run(Unit)) {
                is StoreResponse.Data -> buildItems(transactionsResult.value)
                is StoreResponse.Error -> DrarotoLogger.error(
                    "$TAG Get new Transactions error: ${transactionsResult.errorMessageOrNull()}"
                )
                else -> DrarotoLogger.error("$TAG Get new Transactions unknown error.")
            }
        }
    }

    fun ensureDeviceToken() {
        // The token is requested only when no non-empty token is stored. Otherwise the extras are
        // sent straight away.
        if (sharedPreferenceHelper.get("firebase_device_token", "").isNullOrEmpty()) {
            val device = FirebaseMessaging.getInstance()
            device.token.addOnCompleteListener(OnCompleteListener { t ->
                if (!t.isSuccessful) {
                    DrarotoLogger.error("$TAG Get device token error: ${t.exception?.message}")
                    // On failure nothing is stored and sendExtras is skipped, so the next call
                    // tries again.
                    return@OnCompleteListener
                }
                val deviceToken = t.result.toString()
                // putCommit is used so the token is written before sendExtras runs.
                sharedPreferenceHelper.putCommit("firebase_device_token", deviceToken)
                sendExtras()
            })
        } else {
            // extra send
            sendExtras()
        }
    }

    /**
     * Suspends until the DeviceIdSender call completes.
     */
    suspend fun awaitGate(): Unit = gate.sendDeviceIdToServer()
}
