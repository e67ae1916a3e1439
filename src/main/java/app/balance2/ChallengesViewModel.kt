/*
 * Loads daily challenges and then challenges, merges them into one list for observers, and queues
 * interest or registration challenges found completed so that they are shown one at a time.
 * checkAppVersion is the usual entry point: it either records a new app version, which reloads on
 * every emission, or loads fresh data directly. loadDailyChallenges collects daily challenges, and
 * each emission restarts loadChallenges with that list. loadChallenges replaces the shared
 * challenges list and feeds processCompletedChallenges, handleTransactionTypes and the queue. The
 * challenges list and challengeQueue are read from the IO dispatcher and from callers, so each
 * access takes a lock on that list. Streaks, app-version bookkeeping and analytics events sit
 * alongside this flow.
 */
package app.balance2

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics.events.EventTracker
import app.contract.AppSettings
import app.core.DrarotoLogger as AppLogger
import app.domain.interactor.AppVersionInteractor
import app.domain.interactor.ChallengeStatusUpdater
import app.domain.interactor.ChallengesUseCase
import app.domain.interactor.ClearTransactions
import app.domain.interactor.DailyChallengeInteractor
import app.domain.interactor.DailyChallengesUseCase
import app.domain.interactor.StreakInteractor
import app.domain.interactor.StreakUseCase
import app.screen.Screen
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.TransactionType
import com.draroto.core.network.api.request.ChallengeRequest
import com.draroto.core.notifications.onesignal.OneSignalTag as OneSignalTags
import com.draroto.cover.architecture.domain.model.BaseDomainModel
import com.draroto.cover.architecture.domain.model.Challenge2 as Challenge
import com.draroto.cover.architecture.domain.model.DailyChallenge
import com.draroto.cover.architecture.domain.model.Streak2 as Streak
import com.draroto.cover.architecture.ui.helpers.SingleLiveEvent
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ChallengesViewModel(
        private val getChallenges: ChallengesUseCase,
        private val getDailyChallenges: DailyChallengesUseCase,
        private val getStreaks: StreakUseCase,
        private val deleteChallenge: ClearTransactions,
        private val updateStreaks: StreakInteractor,
        private val updateChallenges: ChallengeStatusUpdater,
        private val updateDC: DailyChallengeInteractor,
        private val eventUseCase: EventTracker,
        private val propertiesUseCase: AnalyticsLogger,
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
        private val sharedPreferenceHelper: SharedPreferenceHelper,
        private val updateAppVersion: AppVersionInteractor,
        private val config: AppSettings
) : BaseViewModel() {

    /**
     * Orders items by priority, lowest value first. An item that is neither a Challenge nor a
     * DailyChallenge counts as priority 0, so priorities 3, other and 1 sort as other, 1, 3. T has
     * no bound, so any element type is accepted.
     */
    class ChallengeComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val v1 =
                    when (o1) {
                        is Challenge -> {
                            o1.priority
                        }
                        is DailyChallenge -> {
                            o1.priority
                        }
                        else -> {
                            0
                        }
                    }
            val v2 =
                    when (o2) {
                        is Challenge -> {
                            o2.priority
                        }
                        is DailyChallenge -> {
                            o2.priority
                        }
                        else -> {
                            0
                        }
                    }
            // Equal priorities return 0, so those items keep their input order.
            return compareValues(v1, v2)
        }
    }

    /**
     * The jobs are kept so that a new load can cancel the collectors of the previous one. Without
     * this, old and new collectors would both post lists.
     */
    private var challengesJob: Job? = null
    private var dailyChallengesJob: Job? = null

    /**
     * Written only in loadChallenges and read by the finders, each time under
     * synchronized(challenges).
     */
    val challenges = mutableListOf<BaseDomainModel>()

    /**
     * The public getter returns this same instance. Only this class posts to it.
     */
    private val challengesLiveData = SingleLiveEvent<List<BaseDomainModel>>()
    val challengesLiveDataExposed: SingleLiveEvent<List<BaseDomainModel>>
        get() = challengesLiveData

    /**
     * Holds the whole StoreResponse, so observers receive Loading and Error states as well as
     * data.
     */
    private val streaksLiveData = SingleLiveEvent<StoreResponse<List<Streak>>>()
    val streaksLiveDataExposed: SingleLiveEvent<StoreResponse<List<Streak>>>
        get() = streaksLiveData

    /**
     * Receives the head of challengeQueue from postNextChallenge. coverSwitch only relays
     * setCoverSwitch.
     */
    val challengeToShow = SingleLiveEvent<BaseDomainModel>()
    val coverSwitch = SingleLiveEvent<Boolean>()

    /**
     * A first-in, first-out queue of challenges waiting to be shown. The head stays in the queue
     * until dismissFirstChallenge removes it.
     */
    private val challengeQueue = ArrayList<BaseDomainModel>()

    /**
     * Each of these three values is read from preferences on every access, with defaults 0, "" and
     * false when the key is absent. This class never writes these keys.
     */
    val challengePoints: Int
        get() = sharedPreferenceHelper.get("challenge_points", 0)

    val challengeTitle: String
        get() = sharedPreferenceHelper.get("challenge_title", "")

    val isPersonalChallengeCompleted: Boolean
        get() = sharedPreferenceHelper.get("get_personal_challenge_completed", false)

    /**
     * For each type, queues the matching challenge if one exists in the merged list. INTEREST is
     * skipped once the personal-challenge flag is true. Types other than INTEREST and REGISTRATION
     * only trigger the post below. An empty list posts nothing.
     */
    fun handleTransactionTypes(types: List<TransactionType>) {
        for (type in types) {
            when (type) {
                TransactionType.INTEREST -> {
                    if (!isPersonalChallengeCompleted) {
                        val c = findInterestChallenge()

                        if (c != null) {
                            enqueueChallenge(c)

                            // This tag is logged every time INTEREST is handled and a challenge is
                            // found, even when the challenge is already queued.
                            propertiesUseCase.logKeyValue(OneSignalTags.INTERESTS_COMPLETE.toString(), "true")
                        }
                    }
                }

                TransactionType.REGISTRATION -> {
                    val c = findRegistrationChallenge()

                    if (c != null) {
                        enqueueChallenge(c)
                    }
                }

                else -> {
                }
            }
            // Runs once per type. For example, [INTEREST, REGISTRATION] with both found posts the
            // interest challenge twice, because the head does not change.
            postNextChallenge()
        }
    }

    /**
     * Sends a "start" status. Every StoreResponse.Data emission reloads both lists from cache. The
     * cover event is only tracked for COVER_TBR.
     */
    private fun startChallenge(challengeId: Int, challengeType: TransactionType): Job = viewModelScope.launch(dispatcher) {
            val request = ChallengeRequest(id = challengeId, action = "start")

            updateChallenges.sendChallengeStatus(request).collect {
                if (it is StoreResponse.Data) {
                    // This restarts the whole load chain from cache. The merged list is replaced,
                    // and completed challenges are processed again.
                    loadDailyChallenges(DailyChallengesUseCase.Request.Cache(), ChallengesUseCase.Request.Cache())
                    if (challengeType == TransactionType.COVER_TBR) {
                        eventUseCase.trackOption(option = "opt_cover", eventName = "start_cover_challenge")
                    }
                }
            }
        }

    /**
     * Posts the head without removing it. With an empty queue nothing is posted, and observers
     * keep the last value.
     */
    fun postNextChallenge() {
        synchronized(challengeQueue) {
            if (challengeQueue.size > 0) {
                challengeToShow.postValue(challengeQueue[0])
            }
        }
    }

    fun findInterestChallenge(): BaseDomainModel? {
        // DailyChallenge items never match, because only Challenge instances are tested.
        return synchronized(challenges) { challenges.firstOrNull { it is Challenge && it.transaction_type == TransactionType.INTEREST } }
    }

    fun trackChallengeView(position: Int, list: List<BaseDomainModel>) {
        // Position 0 is never tracked. For a list of size 3, only positions 1 and 2 send an event.
        if (position > 0 && position < list.size) {
            val challenge = list[position]

            val challengeName =
                    when (challenge) {
                        is Challenge -> {
                            challenge.name
                        }
                        is DailyChallenge -> {
                            challenge.name
                        }
                        else -> ""
                    }

            eventUseCase.trackOption(
                    option = "view_challenge",
                    metadata = mapOf("challenge_name" to challengeName),
                    eventName = "view_challenge_snap"
            )
        }
    }

    /**
     * Same lookup as findInterestChallenge, for the REGISTRATION type.
     */
    fun findRegistrationChallenge(): BaseDomainModel? = synchronized(challenges) { challenges.firstOrNull { it is Challenge && it.transaction_type == TransactionType.REGISTRATION } }

    /**
     * Each StoreResponse.Data rebuilds the list from scratch: the fetched challenges first, then the
     * given daily challenges. The shared challenges list is replaced in place before posting, so
     * the finders used by processCompletedChallenges see the new data.
     */
    suspend fun loadChallenges(params: ChallengesUseCase.Request, dailyChallenges: MutableList<BaseDomainModel>) {
        val list = mutableListOf<BaseDomainModel>()
        // Only the challenge collector for the latest daily-challenge list survives.
        challengesJob?.cancel()
        challengesJob =
                viewModelScope.launch(dispatcher) {
                    getChallenges.execute(params).collect { result ->
                        when (result) {
                            is StoreResponse.Data -> {
                                list.clear()

                                result.requireData().forEach { c ->
                                    list.add(c)
                                }
                                // Daily challenges always follow the fetched challenges, and the
                                // list is posted unsorted; sortChallenges is a separate step.
                                list.addAll(dailyChallenges)

                                synchronized(challenges) {
                                    challenges.clear()
                                    challenges.addAll(list)
                                }
                                challengesLiveData.postValue(list)

                                // This runs on the collector's dispatcher, which is why queue
                                // posts use postValue.
                                processCompletedChallenges(list)
                            }
                            is StoreResponse.Error -> {
                                AppLogger.error("Handle error on challenges fragment")
                            }
                            is StoreResponse.Loading -> {
                                AppLogger.debug("Loading challenges fragment")
                            }
                            else -> {}
                        }
                    }
                }
    }

    fun loadDailyChallenges(paramsDC: DailyChallengesUseCase.Request, paramsC: ChallengesUseCase.Request) {
        val list = mutableListOf<BaseDomainModel>()
        // Cancels both collectors, including a challenge collector started by an earlier daily
        // emission.
        cancelRunningJobs()
        dailyChallengesJob =
                viewModelScope.launch(dispatcher) {
                    getDailyChallenges.execute(paramsDC).collect { result ->
                        when (result) {
                            is StoreResponse.Data -> {
                                list.clear()

                                result.requireData().forEach { c ->
                                    list.add(c)
                                }

                                // Each daily Data emission starts a new challenge collector with a
                                // fresh copy of these items, replacing the previous collector.
                                loadChallenges(paramsC, list)
                            }
                            is StoreResponse.Error -> {
                                AppLogger.error("Handle error on challenges fragment")
                            }
                            is StoreResponse.Loading -> {
                                AppLogger.debug("Loading challenges fragment")
                            }
                            else -> {}
                        }
                    }
                }
    }

    fun loadStreaks(params: StreakUseCase.Request) {
        // The Loading state is set synchronously before the fetch starts. Every later emission,
        // including Error, is posted from the dispatcher. The job is not stored, so repeated calls
        // run parallel collectors.
        streaksLiveData.setValue(StoreResponse.Loading(ResponseOrigin.Fetcher))
        viewModelScope.launch(dispatcher) {
            getStreaks.execute(params).collect {
                streaksLiveData.postValue(it)
            }
        }
    }

    fun setCoverSwitch(coverSwitchOnBoolean: Boolean) {
        coverSwitch.postValue(coverSwitchOnBoolean)
    }

    fun refreshDailyChallenges() {
        viewModelScope.launch(dispatcher) {
            // The flow is collected only for the interactor's side effects, and its values are
            // discarded.
            updateDC.getDailyChallenges().collect()
        }
    }

    fun refreshStreaks() {
        viewModelScope.launch(dispatcher) {
            updateStreaks.getStreak().collect()
        }
    }

    /**
     * After a claim the stored streaks and daily challenges are fetched again, as a pull to
     * refresh does.
     */
    fun refreshAfterClaim() {
        refreshStreaks()
        refreshDailyChallenges()
    }

    /**
     * Removes the current head, then shows the next one. When only one item was queued, the queue
     * becomes empty and nothing new is posted.
     */
    fun dismissFirstChallenge() {
        synchronized(challengeQueue) {
            if (challengeQueue.size > 0) {
                challengeQueue.removeAt(0)
            }
        }
        postNextChallenge()
    }

    fun checkAppVersion() {
        val lastKnownVersion = sharedPreferenceHelper.get("user_app_version", "")
        var currentVersion = config.versionName

        if (config.isDebugMode) {
            val lastDotIndex = currentVersion.lastIndexOf(".")
            currentVersion = currentVersion.substring(0, lastDotIndex)
        }

        // An empty stored version always takes the update path, even if the current version is
        // also empty.
        if (lastKnownVersion.isEmpty() || lastKnownVersion != currentVersion) {
            updateAppVersion(currentVersion)
        } else {
            loadStreaks(StreakUseCase.Request.Fresh())
            loadDailyChallenges(DailyChallengesUseCase.Request.Fresh(), ChallengesUseCase.Request.Fresh())
        }
    }

    fun sortChallenges(list: List<BaseDomainModel>): List<BaseDomainModel> {
        // Works on a copy, so the caller's list is never reordered. Lists of size 0 or 1 come back
        // as unchanged copies.
        val newList = list.toMutableList()

        if (newList.size > 1) {
            newList.sortWith(ChallengeComparator())
        }

        return newList
    }

    /**
     * Reads the merged list, so it only finds challenges after loadChallenges has filled it. Each
     * start runs in its own coroutine and is not awaited, so both start requests may run at once.
     */
    fun startChallenges(): Job =
            viewModelScope.launch(dispatcher) {
                val interestChallenge = findInterestChallenge()

                if (interestChallenge != null) {
                    // This cast holds because findInterestChallenge only returns Challenge
                    // instances.
                    val challenge = interestChallenge as Challenge // Auto start only if there's no progress yet
                    if (challenge.autoStart == true && challenge.progressId == null) {
                        val type = challenge.transaction_type
                        startChallenge(challenge.id, type)
                    }
                }

                val registrationChallenge = findRegistrationChallenge()
                if (registrationChallenge != null) {
                    val challenge = registrationChallenge as Challenge
                    // Registration starts whenever it has no progress status, regardless of
                    // autoStart.
                    if (challenge.progressStatus == null) {
                        startChallenge(challenge.id, challenge.transaction_type)
                    }
                }
            }

    /**
     * Every emission triggers a reload, whether or not it.dataOrNull() is null. The stored version is
     * updated and the per-version flags are reset only when it.dataOrNull() is non-null.
     */
    fun updateAppVersion(versionString: String) {
        // Runs on Dispatchers.IO rather than the injected dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            updateAppVersion.getAppVersion(versionString).collect {
                // The reload is moved onto Main, so the synchronous setValue in loadStreaks runs
                // on the main thread rather than on IO.
                viewModelScope.launch(Dispatchers.Main) {
                    loadStreaks(StreakUseCase.Request.Fresh())
                    loadDailyChallenges(DailyChallengesUseCase.Request.Fresh(), ChallengesUseCase.Request.Fresh())
                }

                val version = it.dataOrNull()
                if (version != null) {
                    sharedPreferenceHelper.put("user_app_version", versionString)
                    sharedPreferenceHelper.put("hasSeenFlexOption", false)
                    sharedPreferenceHelper.put("require_google_feedback_form", false)

                    sharedPreferenceHelper.put("sent_uuid_to_extras", false)
                }
            }
        }
    }

    /**
     * COVER_TBR uses its own option name. INTEREST and REGISTRATION share opt_challenge_items and
     * differ only in the challenge_name metadata. Other types send no event.
     */
    fun trackChallengeTap(type: TransactionType) {
        when (type) {
            TransactionType.COVER_TBR -> {
                eventUseCase.trackOption(
                        option = "opt_cover",
                        eventName = "tap_challenge",
                        metadata = mapOf("challenge_name" to "cover"),
                        item_value = "home"
                )
            }

            TransactionType.INTEREST -> {
                eventUseCase.trackOption(
                        option = "opt_challenge_items",
                        eventName = "tap_challenge",
                        metadata = mapOf("challenge_name" to "interest"),
                        item_value = "home"
                )
            }

            TransactionType.REGISTRATION -> {
                eventUseCase.trackOption(
                        option = "opt_challenge_items",
                        eventName = "tap_challenge",
                        metadata = mapOf("challenge_name" to "registration"),
                        item_value = "home"
                )
            }

            else -> {
            }
        }
    }

    /**
     * A challenge with no progress status is started. A started REGISTRATION challenge opens the
     * sign-up screen through the callback, and other started types do nothing.
     */
    fun openChallenge(challenge: Challenge, callActivity: (screen: Screen) -> Unit) {
        if (challenge.progressStatus == null) {
            startChallenge(challenge.id, challenge.transaction_type)
        } else {
            when (challenge.transaction_type) {
                TransactionType.REGISTRATION -> {
                    callActivity(Screen.SIGN_UP)
                }

                else -> {
                }
            }
        }
    }

    fun deleteChallengeByType(type: TransactionType) {
        viewModelScope.launch(dispatcher) {
            // The result is not awaited, and no reload is triggered.
            deleteChallenge.clear(type)
        }
    }

    fun enqueueChallenge(c: BaseDomainModel) {
        synchronized(challengeQueue) {
            // Duplicates by equals are dropped, so a challenge found again on every reload is
            // queued only once.
            if (!challengeQueue.contains(c)) challengeQueue.add(c)
        }
    }

    fun cancelRunningJobs() {
        challengesJob?.cancel()
        dailyChallengesJob?.cancel()
    }

    /**
     * Collects the transaction type of each Challenge whose status matches "COMPLETED" ignoring
     * case; "completed" also matches. DailyChallenge items are ignored. handleTransactionTypes
     * then looks up the first challenge of each type again, which may differ from the completed
     * item if several share a type.
     */
    private fun processCompletedChallenges(challengeList: List<BaseDomainModel>) {
        val challengesToRemove = ArrayList<TransactionType>()

        for (item in challengeList) {
            if (item is Challenge && item.progressStatus?.equals("COMPLETED", true) == true) {
                challengesToRemove.add(item.transaction_type)
            }
        }

        handleTransactionTypes(challengesToRemove)
    }
}
