/*
 * Dispatches incoming push payloads by their "type" value to handlers that update preferences and
 * refresh challenges, transactions, balance, the user profile and cohort topic subscriptions.
 * onRemoteMessage first caches the stored cohort in currentCohort. A later user_details push can
 * then refresh the profile, write its cohort to preferences and move the topic subscription if the
 * cohort changed. Rx subscriptions are registered through addDisposable, and results surface
 * through SingleLiveEvent fields. Public methods also let callers refresh point info and
 * interests, or request a UI refresh, outside of push handling.
 */
package app.cover.device

import android.app.Application
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.balance2.BalanceProvider
import app.base.BaseViewModel
import app.challenge.ChallengeUseCase
import app.cohort.CohortUseCases
import app.contract.AppSettings
import app.core.DrarotoLocalData
import app.core.DrarotoLogger
import app.data.mapping.all.PointInfoRepository
import app.domain.interactor.GetBalance
import app.domain.interactor.TransactionsInteractor
import app.interest.sync.InterestCacheClearer
import app.interest.sync.InterestRepository
import app.result.ActionResult
import app.usecase.auth.AuthInfoUseCases
import app.user.profile.UserProfileManager
import com.draroto.core.business.service.fcm.TopicManager
import com.draroto.core.data.entities.Interest
import com.draroto.core.data.entities.InterestSelection
import com.draroto.core.data.entities.InterestWithUserInfo
import com.draroto.core.data.entities.UserProfile
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.receiver.LocalPushReceiver
import com.draroto.cover.architecture.ui.helpers.SingleLiveEvent
import com.draroto.unefon.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

// ViewModel that receives and processes push notifications received through Firebase Cloud Messaging (FCM)
class PushNotificationViewModel(
    application: Application,
    private val balanceProvider: BalanceProvider,
    getCohortUseCases: CohortUseCases,
    private val getUserProfileUseCase: UserProfileManager,
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val deleteInterestUseCase: InterestCacheClearer,
    private val getInterestUseCase: InterestRepository,
    private val getPointInfoUseCase: PointInfoRepository,
    private val authInfoUseCases: AuthInfoUseCases,
    private val triggerUserPropertiesUseCase: AnalyticsLogger,
    private val updateChallengeUseCase: ChallengeUseCase,
    private val getTransactions: TransactionsInteractor,
    private val config: AppSettings
) : BaseViewModel(application) {

    /**
     * Callback interface for cohort updates.
     */
    interface CohortUpdateListener {
        /**
         * Receives the raw cohort from a cohort_update push; this is the string "null" when the
         * payload has no cohort key.
         */
        fun onCohortChanged(newCohort: String)
    }

    /**
     * These four events are posted when their operations finish. Only refreshRequested is readable
     * from outside, through refreshTrigger.
     */
    private val challengeUpdated     = SingleLiveEvent<Boolean>()
    private val refreshRequested     = SingleLiveEvent<Boolean>()
    private val transactionsRefreshed= SingleLiveEvent<Boolean>()
    private val pointsRefreshed      = SingleLiveEvent<Boolean>()

    val refreshTrigger: SingleLiveEvent<Boolean> get() = refreshRequested
    /**
     * Receives a success result only after logout completes; nothing else in this class posts to
     * it.
     */
    val balance = SingleLiveEvent<ActionResult>()
    /**
     * Posted with each profile that fetchProfile returns successfully.
     */
    val userProfile = SingleLiveEvent<UserProfile>()

    /**
     * Stays null until setCohortListener runs, so cohort_update pushes that arrive earlier are
     * dropped by the safe call.
     */
    private var cohortListener: CohortUpdateListener? = null

    /**
     * syncCohortWithPrefs reads currentCohort, which is assigned only in onRemoteMessage, so the
     * profile-refresh chain must begin from a push or this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var newCohort: String
    private lateinit var currentCohort: String


    // --- Public cohort management --------------------------------------------------------
        fun setCohortListener(pListener: CohortUpdateListener) {
            // Replaces any earlier listener, so only one is notified.
            this.cohortListener = pListener
        }

    // --- Public push notification management --------------------------------------------------------
    // Entry point for remote push messages from FCM
    // Handles different remote message types based on "type" in the remoteMessage data
    fun onRemoteMessage(remoteData: Map<String, String>) {
        // The cohort is read before dispatch so that a cohort changed later by the profile load
        // can be compared with the value held when the push arrived. If nothing is stored,
        // config.cohort is used.
        currentCohort = sharedPreferenceHelper.get("cohort_id", config.cohort)

        // A missing "type" key becomes the string "null" through toString and falls to the else
        // branch.
        when (remoteData["type"].toString()) {
            "cohort_update" -> cohortListener?.onCohortChanged(remoteData["cohort"].toString())
            "user_details" -> handleUserDetails(remoteData["logout"])
            "badged_definition_update" -> onBadgeDefinitionUpdate(remoteData)
            "transaction" -> handleTransaction(
                remoteData["transaction_type"],
                remoteData["user_balance"],
                remoteData["amount"],
            )
            else -> DrarotoLogger.debug("RemoteMessage for User not recognized")

        }

    }


    private fun onBadgeDefinitionUpdate(data: Map<String, String>) {
        // Absent keys fall back to defaults (id -1, points 0, priority 500). A present but
        // non-numeric value makes toInt throw NumberFormatException out of this method.
        val id = data["id"]?.toInt() ?: -1
        val badgeName = data["name"] ?: ""
        val description = data["description"] ?: ""
        val points = data["points"]?.toInt() ?: 0
        val buttonText = data["button_text"] ?: ""
        val priority = data["priority"]?.toInt() ?: 500
        // The progress comes from the stored percentage, or -1 if none was ever saved.
        val progress = sharedPreferenceHelper.get("cover_current_percent", -1)

        // A success only posts true to challengeUpdated; failures are only logged by
        // ChallengeErrorHandler.
        val disposable: Disposable = updateChallengeUseCase.updateChallenge(
            id, badgeName, progress, description, points, priority, buttonText
        )
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe (
                { challengeUpdated.postValue(true) },
                ChallengeErrorHandler
            )

        addDisposable(disposable)
    }


    private fun refreshTransactionAndBalance() {
        // Transactions are collected on the IO dispatcher, so postValue is needed, and every
        // emission of the flow posts another true.
        viewModelScope.launch(Dispatchers.IO) {
            getTransactions(TransactionsInteractor.TransactionsParams.Fresh())
                .collect {
                    transactionsRefreshed.postValue(true)
                }
        }

        // The balance fetch runs in its own coroutine, concurrently with the transaction
        // collection, with no ordering between the two.
        viewModelScope.launch { balanceProvider.fetchBalance(GetBalance.Params.Fresh()) }
    }


    private fun syncCohortWithPrefs() {
        // This reads the cohort that loadUserProfile has just written. For example, if
        // currentCohort is "A" and the profile returned "B", the app leaves topic A and joins
        // topic B; when they are equal, nothing changes.
        newCohort = sharedPreferenceHelper.get("cohort_id", config.cohort)
        // If the new cohort and last are not equal, unsubscribe from the current and subscribe to the new
        if (newCohort != currentCohort){
            TopicManager.unsubscribeFromTopic(currentCohort)
            TopicManager.subscribeToTopic(newCohort)
        }
    }

    private fun refreshUserProfile() {
        // The stored profile is reloaded only after the refresh succeeds. On error the chain stops
        // after logging.
        val disposable: Disposable = getUserProfileUseCase.refreshProfileAsync()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe (
                { loadUserProfile()
                    DrarotoLogger.debug("User profile refreshed") },
                ReportTotalRefreshErrorHandler)

        addDisposable(disposable)
    }

    private fun loadUserProfile() {
        // The cohort must be written to preferences before syncCohortWithPrefs, which reads it
        // back from there. Only then is the profile posted and the cohort logged as an analytics
        // property.
        val disposable: Disposable = getUserProfileUseCase.fetchProfile()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({ response ->
                DrarotoLocalData.saveUserProfile(response)
                sharedPreferenceHelper.put("cohort_id", response.cohort)
                syncCohortWithPrefs()
                userProfile.postValue(response)

                triggerUserPropertiesUseCase.logKeyValue(
                    "cohort",
                    response.cohort
                )
            }, UserProfileErrorHandler)


        addDisposable(disposable)
    }

    private fun loadInterestsWithSelections(pInterests: Single<List<Interest>>, pSelections: Single<List<InterestSelection>>) {
        // zip emits only after both sources succeed. If either fails, only InterestErrorHandler
        // runs, and on success the combined result is only logged, not stored.
        val disposable = Single.zip(
                pInterests,
                pSelections,
                InterestZipper
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                InterestReadyHandler,
                InterestErrorHandler
            )

        addDisposable(disposable)
    }

    private fun handleTransaction(transactionName: String?, transactionId: String?, transactionAmount: String?){
        // This flag is set for every transaction push, whatever its type.
        sharedPreferenceHelper.put("newTransactionDataToRefresh", true)

        // For COVER_TBR the amount is stored as points to show (-1 if absent), the id only when
        // present, and then the local receiver is signalled.
        if (transactionName == "COVER_TBR") {
            sharedPreferenceHelper.put("cover_tbr_points_to_show", transactionAmount?.toInt() ?: -1)

            transactionId?.let {
                sharedPreferenceHelper.put("cover_tbr_latest_id", it.toInt())
            }

            sendLocalPushBroadcast()
        }

        // COVER_TBR, INTEREST and REGISTRATION skip the refresh. A null or any other name triggers
        // it.
        if (shouldRefreshTransactions(transactionName)) {
            refreshTransactionAndBalance()
        }
    }

    private fun handleUserDetails(logoutUser: String?){
        // The default of 0 lets the first push through. Because 300 is added to a millisecond
        // timestamp, the window is 300 ms. For example, a stored 1000 and a time of 1250 with no
        // logout key are skipped, while 1300 proceeds.
        val lastPushNotification = sharedPreferenceHelper.get("last_push_notification", 0L)
        val elapsedTime = lastPushNotification + 300L

        // Any logout key, whatever its value, bypasses the time window.
        if (elapsedTime <= System.currentTimeMillis() || logoutUser != null) {
            sharedPreferenceHelper.put("last_push_notification", System.currentTimeMillis())
            // toString turns a missing logout key into "null", which sends handleLogout to the
            // profile-refresh branch.
            handleLogout(logoutUser.toString())
        }
    }

    private fun handleLogout(flag: String){
        if (flag == "true") {
            sharedPreferenceHelper.putCommit("is_user_authenticated", false)
            sharedPreferenceHelper.put(resources.getString(R.string.cover_lock_screen_limit_reached), false)


            val disposable: Disposable = authInfoUseCases.clear()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe (
                    { DrarotoLogger.debug("User logged out successfully")
                        DrarotoLocalData.setIsAnon(false)
                        // setValue needs the main thread, which observeOn guarantees here.
                        balance.setValue(ActionResult.builder.success())
                    },
                    LogoutErrorHandler
                )


            addDisposable(disposable)
        }else{
            // Any flag other than exactly "true", including "false" and "null", refreshes the
            // profile instead.
            refreshUserProfile()
        }
    }

    private fun sendLocalPushBroadcast(){
        val context = getApplication<Application>()
        // An explicit intent aimed at LocalPushReceiver, with no action or extras.
        val intent = Intent(context, LocalPushReceiver::class.java)
        context.sendBroadcast(intent)
    }



    // --- Public methods --------------------------------------------------------
    fun requestRefresh() = refreshRequested.postValue(true)

    fun refreshPointInfo() {
        // setValue is allowed because results are observed on the main thread.
        val disposable = getPointInfoUseCase.refreshPointInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( {pointsRefreshed.setValue(true)}, PointInfoErrorHandler)

        addDisposable(disposable)
    }

    /**
     * Each call clears the interests again before reloading them.
     */
    fun refreshInterests() {
        // Interests and selections are reloaded only after clearInterests completes. If the
        // delete fails, nothing is reloaded.
        val disposable: Disposable = deleteInterestUseCase.clearInterests()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe (
                {   loadInterestsWithSelections(getInterestUseCase.getInterests(), getInterestUseCase.getInterestSelections())
                    DrarotoLogger.debug("Interest data refreshed") },
                InterestRefreshErrorHandler)

        addDisposable(disposable)
    }

    /**
     * These handlers are stateless singletons shared across subscriptions. Each one only logs, so
     * a failed chain ends there with no retry and no observable state change.
     */
    internal object ChallengeErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            DrarotoLogger.error("Error updating the challenge: ${throwable.localizedMessage}")
        }
    }

    internal object InterestRefreshErrorHandler : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            DrarotoLogger.error("Error refreshing interest data: ${throwable.localizedMessage}")
        }
    }

    private fun shouldRefreshTransactions(transactionName: String?): Boolean {
        // Returns true for null and for every name except these three.
        val typeCoverPush = transactionName != "INTEREST" &&
                            transactionName != "REGISTRATION" &&
                            transactionName != "COVER_TBR"


        return typeCoverPush
    }

    internal object InterestErrorHandler : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            DrarotoLogger.error("Error on Interest request. " + throwable.localizedMessage)
        }
    }

    internal object InterestReadyHandler : Consumer<InterestWithUserInfo> {
        override fun accept(response: InterestWithUserInfo) {
            DrarotoLogger.debug("Interest data ready")
        }
    }

    internal object ReportTotalRefreshErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            DrarotoLogger.error("Error refreshing user profile: ${throwable.localizedMessage}")
        }
    }

    internal object LogoutErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            // Unlike the other handlers, this one logs at debug level and leaves out the
            // throwable's message.
            DrarotoLogger.debug("Error during logout")
        }
    }


    internal object PointInfoErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            DrarotoLogger.error("Error requesting point info " + throwable.localizedMessage)
        }
    }

    internal object UserProfileErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            DrarotoLogger.error("Request user profile error: ${throwable.localizedMessage}")
        }
    }


    /**
     * Wraps both lists, unchanged, into one InterestWithUserInfo for the zip in
     * loadInterestsWithSelections.
     */
    internal object InterestZipper : BiFunction<List<Interest>, List<InterestSelection>, InterestWithUserInfo> {
        override fun apply(interests: List<Interest>, selections: List<InterestSelection>): InterestWithUserInfo {
            return InterestWithUserInfo(interests, selections)
        }
    }
}
