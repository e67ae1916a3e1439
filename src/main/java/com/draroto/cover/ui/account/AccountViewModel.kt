/*
 * Backs the account screen: it mirrors the navigation and user profile streams into LiveData,
 * keeps a table of reward partner cards pruned by feature flags, and wraps preference reads and
 * writes, logout, challenge claims, point info loading and analytics tagging. Every Rx
 * subscription here is observed on the main thread and handed to addDisposable, and results reach
 * the UI only through the LiveData fields. The partner table is built at construction and pruned
 * in init, so later work such as loadPointInfo sees only enabled partners. A claim runs from
 * claimChallenge through countActiveChallenges to updateChallengeProgress, which on success sets
 * both transaction LiveData fields.
 */
package com.draroto.cover.ui.account

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.core.DrarotoLogger as AppLogger
import app.core.DrarotoLocalData as LocalDataStore
import app.core.NetworkChecker
import app.result.ActionResult
import app.analytics.AnalyticsLogger
import app.usecase.auth.AuthInfoUseCases
import app.usecase.auth.LogoutUseCase
import app.challenge.ChallengeUseCase
import app.analytics.events.EventTracker
import app.data.mapping.all.PointInfoRepository
import app.user.profile.UserProfileManager
import app.flags.FeatureFlags
import app.flags.feature.AppFeature
import com.draroto.unefon.R
import app.contract.AppSettings
import app.navigation.NavigationBus
import app.screen.Screen
import com.draroto.core.data.entities.ChallengeData
import com.draroto.core.data.entities.Destination
import com.draroto.core.data.entities.PartnerType
import com.draroto.core.data.entities.RewardPartners
import com.draroto.core.data.entities.UserProfile
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.TransactionType
import com.draroto.core.network.api.request.ChallengeRequest
import com.draroto.core.network.api.responses.JSONChallenge
import com.draroto.core.notifications.onesignal.OneSignalValue as OneSignalKeyValues
import com.draroto.core.notifications.onesignal.OneSignalTag as OneSignalTags
import com.draroto.cover.architecture.domain.model.BaseDomainModel
import com.draroto.cover.architecture.domain.model.Challenge2
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.onesignal.OneSignal
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * Collaborators arrive through the constructor; resources and addDisposable, used throughout, come
 * from BaseViewModel.
 */
class AccountViewModel(
    application: Application,
    private val getUserProfileUseCase: UserProfileManager,
    private val navigationUseCases: NavigationBus,
    private val preferenceHelper: SharedPreferenceHelper,
    private val triggerEventUseCase: EventTracker,
    private val logoutUseCase: LogoutUseCase,
    private val authInfoUseCases: AuthInfoUseCases,
    private val triggerUserPropertiesUseCase: AnalyticsLogger,
    private val updateChallengeUseCase: ChallengeUseCase,
    private val getPointInfoUseCase: PointInfoRepository,
    private val config:AppSettings
) : BaseViewModel(application) {

    /**
     * Written both by the live profile stream in init and by loadUserProfile, so whichever
     * delivers last decides the value.
     */
    private val _userProfileLiveData = MutableLiveData<UserProfile>()
    val userProfileLiveData: LiveData<UserProfile> = _userProfileLiveData

    /**
     * Holds only the target screen of each destination the navigation stream delivers; the source
     * screen is dropped.
     */
    private val _destinationLiveData = MutableLiveData<Screen>()
    val destinationLiveData: LiveData<Screen> = _destinationLiveData
    /**
     * Receives a success result only after a logout completes on the server side.
     */
    private val uiEventLiveData = MutableLiveData<ActionResult>()

    private val _screenLiveData = MutableLiveData<Screen>()
    val screenLiveData: LiveData<Screen> = _screenLiveData

    /**
     * Set only for claims made through claimChallenge, always after _transactionLiveData gets the
     * same type.
     */
    private val _transactionClaimLiveData = MutableLiveData<TransactionType?>()
    val transactionClaimLiveData: LiveData<TransactionType?> = _transactionClaimLiveData

    /**
     * Set on every successful claim and by any direct postTransaction call; null is passed through
     * unchanged.
     */
    private val _transactionLiveData = MutableLiveData<TransactionType?>()
    val transactionLiveData: LiveData<TransactionType?> = _transactionLiveData

    private val networkChecker = NetworkChecker()
    private var challenges: List<ChallengeData> = emptyList()
    /**
     * Cards keyed by partner type, built once from string resources at construction. VIDEO is the
     * only entry using the offer-available button text; the rest use the collect text, and
     * partners in the same category share title and subtitle strings. init removes disabled
     * entries and loadPointInfo fills in the points for VIDEO.
     */
    private val rewardPartners = mutableMapOf(
        PartnerType.VIDEO to RewardPartners(
            R.drawable.ic_reward_video,
            getStringById(R.string.rw_video_title),
            getStringById(R.string.rw_video_subtitle),
            PartnerType.VIDEO,
            getStringById(R.string.button_offer_available)
        ),
        PartnerType.PLAYTIME to RewardPartners(
            R.drawable.ic_reward_playtime,
            getStringById(R.string.rw_offers_title),
            getStringById(R.string.rw_playtime_subtitle),
            PartnerType.PLAYTIME,
            getStringById(R.string.button_collect)
        ),
        PartnerType.TAPJOY to RewardPartners(
            R.drawable.ic_reward_tapjoy,
            getStringById(R.string.rw_offers_title),
            getStringById(R.string.rw_offers_subtitle),
            PartnerType.TAPJOY,
            getStringById(R.string.button_collect)
        ),
        PartnerType.FYBER to RewardPartners(
            R.drawable.ic_reward_fyber,
            getStringById(R.string.rw_offers_title),
            getStringById(R.string.rw_offers_subtitle),
            PartnerType.FYBER,
            getStringById(R.string.button_collect)
        ),
        PartnerType.IRONSOURCE to RewardPartners(
            R.drawable.ic_reward_ironsource,
            getStringById(R.string.rw_offers_title),
            getStringById(R.string.rw_offers_subtitle),
            PartnerType.IRONSOURCE,
            getStringById(R.string.button_collect)
        ),
        PartnerType.TAPRESEARCH to RewardPartners(
            R.drawable.ic_reward_tapresearch,
            getStringById(R.string.rw_surveys_title),
            getStringById(R.string.rw_surveys_subtitle),
            PartnerType.TAPRESEARCH,
            getStringById(R.string.button_collect)
        ),
        PartnerType.THEOREM_REACH to RewardPartners(
            R.drawable.ic_reward_theorem_reach,
            getStringById(R.string.rw_surveys_title),
            getStringById(R.string.rw_surveys_subtitle),
            PartnerType.THEOREM_REACH,
            getStringById(R.string.button_collect)
        ),
        PartnerType.POLLFISH to RewardPartners(
            R.drawable.ic_reward_pollfish,
            getStringById(R.string.rw_surveys_title),
            getStringById(R.string.rw_surveys_subtitle),
            PartnerType.POLLFISH,
            getStringById(R.string.button_collect)
        )
    )


    /**
     * Property initializers run before this block, so rewardPartners is already fully built when
     * removeUnavailablePartners prunes it.
     */
    init {
        // Observing on the main thread is required because LiveData.value may only be set from the
        // main thread.
        addDisposable(
            navigationUseCases.observeDestinations()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                {  destination ->
                    _destinationLiveData.value = destination.to
                },
                NavigationErrorHandler))

    addDisposable(
        getUserProfileUseCase.observeUserProfile()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { profile ->
                    _userProfileLiveData.value = profile
                },
                UserProfileErrorHandler))

        removeUnavailablePartners()
    }


    /**
     * An error ends the navigation subscription; it is only logged, so destinationLiveData keeps
     * its last value and receives nothing further.
     */
    private object NavigationErrorHandler : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            AppLogger.error("Navigation stream error: ${e.message}")
        }
    }

    /**
     * Like the navigation handler, this ends the live profile stream; later profiles can still
     * arrive through loadUserProfile.
     */
    private object UserProfileErrorHandler : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            AppLogger.error("UserProfile stream error: ${e.localizedMessage}")
        }
    }

    /**
     * Each entry is dropped when its flag is off, and removing a key that is already absent
     * changes nothing. The VIDEO card is tied to IRON_SOURCE_VIDEOS, while IRONSOURCE follows
     * IRON_SOURCE_OFFERS, so the two can be enabled independently.
     */
    private fun removeUnavailablePartners() {
        val flags = FeatureFlags
        if (!flags.isFeatureEnabled(AppFeature.FYBER)) {
            rewardPartners.remove(PartnerType.FYBER)
        }
        if (!flags.isFeatureEnabled(AppFeature.IRON_SOURCE_OFFERS)) {
            rewardPartners.remove(PartnerType.IRONSOURCE)
        }
        if (!flags.isFeatureEnabled(AppFeature.IRON_SOURCE_VIDEOS)) {
            rewardPartners.remove(PartnerType.VIDEO)
        }
        if (!flags.isFeatureEnabled(AppFeature.POLLFISH)) {
            rewardPartners.remove(PartnerType.POLLFISH)
        }
        if (!flags.isFeatureEnabled(AppFeature.TAPJOY)) {
            rewardPartners.remove(PartnerType.TAPJOY)
        }
        if (!flags.isFeatureEnabled(AppFeature.TAP_RESEARCH)) {
            rewardPartners.remove(PartnerType.TAPRESEARCH)
        }
        if (!flags.isFeatureEnabled(AppFeature.THEOREM_REACH)) {
            rewardPartners.remove(PartnerType.THEOREM_REACH)
        }
        if (!flags.isFeatureEnabled(AppFeature.PLAYTIME)) {
            rewardPartners.remove(PartnerType.PLAYTIME)
        }
    }



    /**
     * Only the "claim" action posts the transaction type once the request succeeds; a claim from
     * the new architecture also posts it as the claim type. Any other action succeeds silently. A
     * failure is logged to the event tracker and AppLogger, and no LiveData changes.
     */
    private fun updateChallengeProgress(
        challengeProgressId: Int,
        action: String,
        type: TransactionType,
        fromNewArch: Boolean
    ) {
        val disposable = updateChallengeUseCase.startChallenge(
            ChallengeRequest(challengeProgressId, action)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            { challenge: JSONChallenge? ->
                if (action == "claim") {
                    // The plain transaction is posted before the claim one, so an observer of both
                    // sees _transactionLiveData change first.
                    postTransaction(type)
                    if (fromNewArch) postTransactionClaim(type)
                }
            },
            { e: Throwable ->
                triggerEventUseCase.logError(
                    resources.getString(R.string.error_challenge_finished),
                    "$action: ${e.localizedMessage}"
                )
                AppLogger.error("Error $action the challenge: ${e.message}")
            })

        // Registered after subscribe returns, so the request is already in flight when it is
        // tracked.
        addDisposable(disposable)
    }


    private object UserProfileRequestErrorHandler : Consumer<Throwable>{
        override fun accept(e: Throwable) {
            AppLogger.error("Request user profile error: ${e.localizedMessage}")
        }

    }


    /**
     * Only logged; the VIDEO card keeps whatever points value it held before.
     */
    private object PointInfoErrorHandler : Consumer<Throwable>{
        override fun accept(e: Throwable) {
            AppLogger.error("CoverViewModel get PointInfo error: ${e.localizedMessage}")
        }

    }


    /**
     * Called while rewardPartners is being initialized, so resources must already be usable when
     * the view model is constructed.
     */
    private fun getStringById(stringId: Int): String {
        return resources.getString(stringId)
    }

    /**
     * Reads false when the key was never written; setComingFromCompleteProfile is the matching
     * writer.
     */
    fun isComingFromCompleteProfile(): Boolean {
        return preferenceHelper.get("coming_from_complete_profile", false)
    }

    /**
     * Defaults to false; written by setProfileChallengeCompleted.
     */
    fun isProfileChallengeCompleted(): Boolean {
        return preferenceHelper.get("profile_challenge_completed", false)
    }

    fun isUserAuthenticated(): Boolean {
        return preferenceHelper.get("is_user_authenticated", false)
    }

    /**
     * Defaults to true, so the welcome is shown until dismissWelcome stores false.
     */
    fun isWelcomeToBeDisplayed(): Boolean {
        return preferenceHelper.get("is_welcome_to_be_displayed", true)
    }

    /**
     * Both flags are written before the network call, so the local state reads as logged out even
     * if the server logout later fails.
     */
    fun logout() {
        preferenceHelper.put("is_user_authenticated", false)
        preferenceHelper.put(resources.getString(R.string.logout_key), false)

       val disposable = logoutUseCase.logout()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            {
                AppLogger.debug("User logged out successfully")
                // Auth info is cleared only after the server logout succeeds, and that inner
                // subscription is tracked as well.
                addDisposable(authInfoUseCases.clear().subscribe())
               uiEventLiveData.value = ActionResult.success()
            },
            { e: Throwable ->
                AppLogger.debug("Error during logout")
            }
        )

        addDisposable(disposable)
    }

    /**
     * Emits a Destination whose source is always ACCOUNT and whose target is the requested screen.
     */
    fun openScreen(screen: Screen) {
        navigationUseCases.emitDestination(
            Destination(
                Screen.ACCOUNT,
               screen))
    }


    /**
     * A null reward_points is stored as 0, and a null type is stored as the text "null" because
     * toString on a null reference returns that.
     */
    fun saveChallengeInfo(name: String?, reward_points: Int?, type: TransactionType?) {
        preferenceHelper.put("challenge_title", name)
        preferenceHelper.put("challenge_points", reward_points ?: 0)
        preferenceHelper.put("challenge_type", type.toString())
    }


    fun postTransaction(type: TransactionType?) {
        _transactionLiveData.value = type
    }


    fun postTransactionClaim(type: TransactionType?) {
        _transactionClaimLiveData.value = type
    }


    fun setComingFromCompleteProfile(value: Boolean) {
        preferenceHelper.put("coming_from_complete_profile", value)
    }

    fun setPersonalChallengeCompleted(value: Boolean) {
        preferenceHelper.put("get_personal_challenge_completed", value)
    }

    fun setProfileChallengeCompleted(value: Boolean) {
        preferenceHelper.put("profile_challenge_completed", value)
    }

    /**
     * Sets the push service's external user id, then logs a series of key/value user properties
     * through the analytics logger: user id twice under different keys, logged-in status, first
     * name, connection type, an app version flag and the OS version.
     */
    fun syncOneSignalTags(userProfile: UserProfile, context: Context) {
        OneSignal.setExternalUserId(userProfile.userId)
        triggerUserPropertiesUseCase.logKeyValue(
            OneSignalTags.USER_KEY.toString(),
            userProfile.userId
        )
        triggerUserPropertiesUseCase.logKeyValue(
            OneSignalTags.ACCOUNT_STATUS.toString(),
            OneSignalKeyValues.LOGGED_IN.toString()
        )
        triggerUserPropertiesUseCase.logKeyValue(
            OneSignalTags.DRAROTO_USER_ID.toString(),
            userProfile.userId
        )
        // Keeps only the part before the first space, so a two-word name yields its first word; a
        // null name yields an empty string.
        val name = userProfile.name?.substringBefore(" ") ?: ""
        triggerUserPropertiesUseCase.logKeyValue(OneSignalTags.NAME.toString(), name)

        // Network type - cellular and wifi
        var connectionType: String? = null
        // Nullable result: true means wifi, false means cellular, and null means neither could be
        // determined.
        val isWifi = networkChecker.isWifiConnected(context)

        // With isWifi null, connectionType stays null and the whole let block below is skipped, so
        // no connection tags are logged.
        if (isWifi != null) {
            connectionType = if (isWifi) "wifi" else "cellular"
        }
        connectionType?.let {
            triggerUserPropertiesUseCase.logKeyValue(
                OneSignalTags.LAST_CONNECTION_TYPE.toString(),
                it
            )
            // Exactly one of HAS_WIFI or HAS_CELLULAR is logged when the type is known; neither is
            // ever reset to false here.
            if (isWifi == true) {
                triggerUserPropertiesUseCase.logKeyValue(
                    OneSignalTags.HAS_WIFI.toString(),
                    "true"
                )
            }
            if (isWifi == false) {
                triggerUserPropertiesUseCase.logKeyValue(
                    OneSignalTags.HAS_CELLULAR.toString(),
                    "true"
                )
            }
        }


        // Tag key built from the config value, with dots and dashes turned into underscores
        val deviceModel = "used_v${config.appVersion}"
            .replace(".", "_")
            .replace("-", "_")

        // For an appVersion of 3.2.1-beta the key becomes used_v3_2_1_beta, logged with the value
        // "true".
        triggerUserPropertiesUseCase.logKeyValue(
            deviceModel,
            "true"

        )

        // Build.VERSION.RELEASE is the user-visible Android version string of the device.
        triggerUserPropertiesUseCase.logKeyValue(
            OneSignalTags.DRAROTO_OS_VERSION.toString(),
            Build.VERSION.RELEASE
        )
    }


    fun dismissWelcome() {
        preferenceHelper.put("is_welcome_to_be_displayed", false)
    }

    fun markWelcomePointsAdded() {
        preferenceHelper.put("welcome_points_added", true)
    }

    /**
     * Read back by getAccountDestination and reset by clearAccountDestination.
     */
    fun setAccountDestination(destination: String) {
        preferenceHelper.put("account_destination", destination)
    }

    fun trackOption(option: String) {
        triggerEventUseCase.trackOption(option)
    }

    /**
     * All four arguments default to empty strings; screenName is sent as item_value and
     * screenClass as subOption.
     */
    fun trackEvent(
        option: String = "",
        eventName: String = "",
        screenName: String = "",
        screenClass: String = ""
    ) {
        triggerEventUseCase.trackOption(
            option,
            eventName = eventName,
            item_value = screenName,
            subOption = screenClass
        )
    }



    /**
     * The progress id comes from the last matching active or completed challenge in challengeList;
     * when none matches, a claim request is still sent with id 0.
     */
    fun claimChallenge(type: TransactionType, challengeList: MutableList<BaseDomainModel>) {
        val challengeId = countActiveChallenges(challengeList, type)
        updateChallengeProgress(challengeId, "claim", type, true)
    }

    /**
     * Writes an empty string, which getAccountDestination cannot tell apart from a key that was
     * never set.
     */
    fun clearAccountDestination() {
        preferenceHelper.put("account_destination", "")
    }

    private fun getChallenges(): List<ChallengeData> {
        return challenges
    }

    /**
     * Returns null when the challenges list holds no REGISTRATION entry, including when it is
     * empty.
     */
    fun getRegistrationChallenge(): ChallengeData? {
        return getChallenges().firstOrNull { it.transaction_type == TransactionType.REGISTRATION }
    }

    // Progress id of the last active or completed challenge of the given type, 0 if none
    private fun countActiveChallenges(
        mDataSetTypes: List<BaseDomainModel>,
        type: TransactionType
    ): Int {
        var challengeId = 0
        // The loop does not stop at the first match, so a later match overwrites an earlier one:
        // for REGISTRATION items with ACTIVE id 12 then COMPLETED id 30, the result is 30.
        for (baseDomainModel in mDataSetTypes) {
            if (baseDomainModel is Challenge2) {
                val transactionType = baseDomainModel.transaction_type
                if (transactionType == type) {
                    if (baseDomainModel.progressStatus == "ACTIVE" || baseDomainModel.progressStatus == "COMPLETED") {
                        // A matching challenge with a null progressId resets the result to 0, even
                        // after an earlier match set it.
                        challengeId = baseDomainModel.progressId ?: 0
                    }
                }
            }
        }
        return challengeId
    }

    fun getAuthActivityKey(): String {
        return resources.getString(R.string.restart_auth_activity_key)
    }

    /**
     * Only the VIDEO card is updated, with the video value converted to text; each call starts a
     * fresh request.
     */
    fun loadPointInfo() {
        addDisposable(
            getPointInfoUseCase.getPointInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                { pointInfo ->
                    val videoRewards = rewardPartners[PartnerType.VIDEO]
                    // If VIDEO was removed by its feature flag, the ?. calls skip both this
                    // assignment and the write below.
                    videoRewards?.rewardPoints = pointInfo.video.value.toString()
                    videoRewards?.let {
                        rewardPartners[PartnerType.VIDEO] = it
                    }
                },
                PointInfoErrorHandler))
    }

    /**
     * In-app messages stay held back until a signed-in account screen asks for them.
     */
    fun registerInAppMessaging() {
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false)
    }

    /**
     * Returns an empty string when nothing is stored or after clearAccountDestination.
     */
    fun getAccountDestination(): String {
        return preferenceHelper.get("account_destination", "")
    }

    /**
     * Unlike the live stream in init, this is a one-off fetch; on error it only logs, leaving the
     * LiveData and local store unchanged.
     */
    fun loadUserProfile() {
       val disposable = getUserProfileUseCase.fetchProfile()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            { userProfile ->
                _userProfileLiveData.value = userProfile
                // Each successful fetch is also saved to the local data store, after the LiveData
                // is updated.
                LocalDataStore.saveUserProfile(userProfile)
            },
            UserProfileRequestErrorHandler)

        addDisposable(disposable)
    }

    /**
     * Compares against each type's toString() exactly, case-sensitive; any other string, including
     * an empty one, gives false.
     */
    fun isRewardTransaction(transaction_type: String): Boolean {
        return transaction_type == TransactionType.REGISTRATION.toString()
                || transaction_type == TransactionType.INTEREST.toString()
                || transaction_type == TransactionType.COVER_TBR.toString()
    }
}
