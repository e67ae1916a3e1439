/*
 * Decides whether and how to ask the user to update, using version thresholds fetched from
 * Firebase Remote Config. checkForUpdate waits for that fetch. If the P2P modal feature flag is
 * on, it shows in-app BasicDialog prompts that open the store; otherwise it starts Play Core
 * update flows based on the AppUpdateManager info task. The hasSeenFlexOption preference keeps the
 * optional prompt from repeating, and it is cleared only when Play reports no update. Prompts,
 * choices and Play failures are reported through sendUpdateEvent under the view_update_app option.
 */
package app.core

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.analytics.events.EventTracker
import app.cover.device.DeviceInfo
import app.contract.AppSettings
import app.flags.FeatureFlags
import app.flags.feature.AppFeature
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.cover.ui.util.BasicDialog
import com.draroto.cover.ui.util.BasicDialogData
import com.draroto.unefon.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.UpdateAvailability

class UpdatePromptHelper(
    val sharedPreferenceHelper: SharedPreferenceHelper,
    private val triggerEventUseCase: EventTracker,
    val deviceUtils: DeviceInfo,
    val config: AppSettings
) {
    /**
     * Called when the remote fetch fails, when the flag path begins and when Play reports no
     * update; the body is empty, so those calls change nothing.
     */
    fun setUpdateInProgress(updateInProgress: Boolean) {
        // Currently a no-op.
    }

    /**
     * Both branches send the same option, extras and names; only item_value differs, splash or
     * home, so events can be split by where the check began. The reason goes into the extras map
     * even when the caller passes none.
     */
    private fun sendUpdateEvent(
        fromSplash: Boolean,
        action: String,
        updateType: String,
        reason: String = ""
    ) {
        if (fromSplash) {
            triggerEventUseCase.trackOption(
                "view_update_app",
                mapOf("reason" to reason),
                eventName = action,
                item_value = "splash",
                subOption = updateType
            )
        } else {
            triggerEventUseCase.trackOption(
                "view_update_app",
                mapOf("reason" to reason),
                eventName = action,
                item_value = "home",
                subOption = updateType
            )
        }
    }

    /**
     * Returns at once, because all the work runs in Firebase and Play task listeners. The activity
     * and fragment manager must still be usable when those listeners fire, since dialogs and
     * update flows start from them.
     */
    fun checkForUpdate(
        activity: Activity,
        supportFragmentManager: FragmentManager,
        fromSplash: Boolean,
        appUpdateManager: AppUpdateManager,
        installStateListener: InstallStateUpdatedListener?
    ) {
        // Requested before the remote fetch, but listeners are attached only in the non-flag
        // branch.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        val currentVersionCode = config.versionCode

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Read once before the fetch, so every branch below uses this snapshot even if the
        // preference is written while the fetch is running.
        val hasSeenFlexOption =
            sharedPreferenceHelper.get("hasSeenFlexOption", false)
        // If the fetch or activation fails, no threshold is read and no prompt of either kind is
        // shown.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                setUpdateInProgress(false)
                return@addOnCompleteListener
            }
            // getLong returns 0 for a key with no remote or default value, so the "below" tests
            // fail for any positive version code and a missing key turns that prompt off.
            val minVersionCode = remoteConfig.getLong("min_version_code")
            val flexVersionCode = remoteConfig.getLong("flex_version_code")
            // The staleness thresholds are used only in the Play branch, where -1 turns the
            // matching staleness rule off.
            val forceStalenessDays = remoteConfig.getLong("force_staleness_days")
            val flexibleStalenessDays = remoteConfig.getLong("flexible_staleness_days")

            // With the flag on, Play's update info is never consulted and the choice rests only on
            // version codes.
            if (FeatureFlags.isFeatureEnabled(AppFeature.P2P_UPDATE_MODALS_ENABLED)) {
                setUpdateInProgress(false)
                // Order matters: a build below both thresholds gets only the forced dialog. With
                // versionCode 120, min 125 and flex 130, the first case runs; with min 110, the
                // flexible case runs unless already seen. If neither matches, nothing is shown.
                when {
                    currentVersionCode < minVersionCode -> {
                        val description = activity.getString(
                            R.string.dialog_update_description,
                            config.appNameLabel
                        )
                        val retryButtonText =
                            activity.getString(R.string.dialog_update_update_required)
                        // The dialog cannot be dismissed, and the store button logs p2p_update_now
                        // before opening the store.
                        val basicDialog = BasicDialog().apply {
                            arguments =
                                Bundle().also { bundle ->
                                    bundle.putParcelable(
                                        "dialogData",
                                        BasicDialogData(
                                            title = R.string.dialog_update_title,
                                            buttonLabel = R.string.dialog_update_update_now_button,
                                            message = description,
                                            isUndismissableDialog = true,
                                            buttonSecondaryLabel = retryButtonText,
                                            isSecondaryButtonClickable = true
                                        )
                                    )
                                }
                            onConfirm = {
                                sendUpdateEvent(
                                    fromSplash,
                                    "p2p_update_now",
                                    "force_update"
                                )
                                deviceUtils.openAppStore()
                            }
                        }
                        // Skip when the dialog is already present and showing.
                        if (supportFragmentManager.findFragmentByTag("App_update_permission_dialog") == null || (
                                (supportFragmentManager.findFragmentByTag("App_update_permission_dialog") as? BasicDialog)?.dialog?.isShowing == false
                            )
                        ) {
                            // The view event is sent only when the dialog is actually shown, so
                            // repeated checks while it is up do not log it again.
                            basicDialog.show(
                                supportFragmentManager,
                                "App_update_permission_dialog"
                            )
                            sendUpdateEvent(
                                fromSplash,
                                "view_p2p_force_update",
                                "force_update"
                            )
                        }
                    }

                    // Staleness days play no part here, and this dialog appears at most once,
                    // because nothing on the flag path resets the seen flag.
                    currentVersionCode < flexVersionCode && !hasSeenFlexOption -> {
                        val description = activity.getString(
                            R.string.dialog_update_description,
                            config.appNameLabel
                        )
                        val retryButtonText =
                            activity.getString(R.string.close)
                        // The dialog can be dismissed: closing it logs p2p_update_later, and the
                        // store button opens the store and then logs p2p_update_now.
                        val basicDialog = BasicDialog().apply {
                            arguments =
                                Bundle().also { bundle ->
                                    bundle.putParcelable(
                                        "dialogData",
                                        BasicDialogData(
                                            title = R.string.dialog_update_title,
                                            buttonLabel = R.string.dialog_update_update_now_button,
                                            message = description,
                                            isUndismissableDialog = false,
                                            buttonSecondaryLabel = retryButtonText
                                        )
                                    )
                                }
                            onConfirm = {
                                deviceUtils.openAppStore()
                                sendUpdateEvent(
                                    fromSplash,
                                    "p2p_update_now",
                                    "flex_update"
                                )
                            }
                            onDismiss = {
                                sendUpdateEvent(
                                    fromSplash,
                                    "p2p_update_later",
                                    "flex_update"
                                )
                            }
                        }
                        sendUpdateEvent(
                            fromSplash,
                            "view_p2p_flex_update",
                            "flex_update"
                        )
                        // It uses its own tag, and repeats are held back by the preference written
                        // next rather than by a fragment lookup.
                        basicDialog.show(supportFragmentManager, "Permission_dialog")
                        // Written as soon as the dialog is shown, before the user chooses, so
                        // later checks skip this prompt whether the user updates or closes it.
                        sharedPreferenceHelper.put("hasSeenFlexOption", true)
                    }
                }
            } else {
                // Prompts appear only when Play reports UPDATE_AVAILABLE; any other state falls to
                // the reset below.
                appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        // Null when Play has no staleness data, which fails both staleness rules
                        // and leaves only the last branch.
                        val stalenessDays = appUpdateInfo.clientVersionStalenessDays()
                        // Below the minimum, the immediate flow starts regardless of staleness or
                        // the seen flag; type 1 with request code 42 marks it in the activity's
                        // result.
                        if (currentVersionCode < minVersionCode) {
                            sendUpdateEvent(
                                fromSplash,
                                "view_force_update",
                                "force_update"
                            )
                            appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                1,  // AppUpdateType.IMMEDIATE
                                activity,
                                42
                            )
                        } else if (currentVersionCode < flexVersionCode &&
                            stalenessDays != null && stalenessDays >= forceStalenessDays && forceStalenessDays != -1L
                        ) {
                            // Example: min 100, flex 130, versionCode 120, force_staleness_days 7
                            // and staleness 10 give the immediate flow; with a setting of -1 or a
                            // staleness of 5, the check falls through.
                            sendUpdateEvent(
                                fromSplash,
                                "view_force_update",
                                "force_update"
                            )
                            appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                1,  // AppUpdateType.IMMEDIATE
                                activity,
                                42
                            )
                        } else if (currentVersionCode < flexVersionCode &&
                            stalenessDays != null && stalenessDays >= flexibleStalenessDays && flexibleStalenessDays != -1L && !hasSeenFlexOption
                        ) {
                            // From the splash, this chosen branch does nothing and also skips the
                            // branches after it, leaving the seen flag unset so a later home check
                            // can prompt.
                            if (!fromSplash) {
                                // Registered before the flow starts so install-state updates reach
                                // the caller's listener; a null listener is skipped.
                                installStateListener?.let {
                                    appUpdateManager.registerListener(it)
                                }
                                // Type 0 with request code 43 separates the flexible flow from the
                                // immediate one in the activity's result.
                                appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    0,  // AppUpdateType.FLEXIBLE
                                    activity,
                                    43
                                )
                                sendUpdateEvent(
                                    fromSplash,
                                    "view_flex_update",
                                    "flex_update"
                                )
                                // Marked as seen once the flow starts, before the user accepts or
                                // declines it.
                                sharedPreferenceHelper.put("hasSeenFlexOption", true)
                            }
                        } else if (currentVersionCode < flexVersionCode && !hasSeenFlexOption) {
                            // Below flex and not yet seen: the flexible flow starts regardless of
                            // staleness, including null staleness, but again only off the splash.
                            if (!fromSplash) {
                                installStateListener?.let {
                                    appUpdateManager.registerListener(it)
                                }

                                appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    0,  // AppUpdateType.FLEXIBLE
                                    activity,
                                    43
                                )
                                sendUpdateEvent(
                                    fromSplash,
                                    "view_flex_update",
                                    "flex_update"
                                )
                                sharedPreferenceHelper.put("hasSeenFlexOption", true)
                            }
                        }
                    } else {
                        // With no update available, the flag is reset, so the next release can
                        // show the flexible prompt again.
                        sharedPreferenceHelper.put("hasSeenFlexOption", false)
                        setUpdateInProgress(false)
                    }
                }

                // When the update info cannot be fetched, no prompt is shown; the event always
                // uses flex_update and carries the exception's message, or its toString when the
                // message is null.
                appUpdateInfoTask.addOnFailureListener { appUpdateException: Exception ->
                    sendUpdateEvent(
                        fromSplash,
                        "googl_update_failure",
                        "flex_update",
                        appUpdateException.localizedMessage ?: appUpdateException.toString()
                    )
                }
            }
        }
    }
}
