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

class UpdatePromptHelper(
    val sharedPreferenceHelper: SharedPreferenceHelper,
    private val triggerEventUseCase: EventTracker,
    val deviceUtils: DeviceInfo,
    val config: AppSettings
) {
    fun setUpdateInProgress(updateInProgress: Boolean) {
        // Currently a no-op.
    }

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
                action = action,
                location = "splash",
                updateType = updateType
            )
        } else {
            triggerEventUseCase.trackOption(
                "view_update_app",
                mapOf("reason" to reason),
                action = action,
                location = "home",
                updateType = updateType
            )
        }
    }

    fun checkForUpdate(
        activity: Activity,
        supportFragmentManager: FragmentManager,
        fromSplash: Boolean,
        appUpdateManager: r.j.b.d.a.a.b,
        installStateListener: com.google.android.play.core.install.a?
    ) {
        val appUpdateInfoTask = appUpdateManager.b()
        val currentVersionCode = config.getVersionCode()

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val hasSeenFlexOption =
            sharedPreferenceHelper.get("hasSeenFlexOption", false)
        remoteConfig.e().addOnCompleteListener { task ->
            if (!task.q()) {
                setUpdateInProgress(false)
                return@addOnCompleteListener
            }
            val minVersionCode = remoteConfig.getLong("min_version_code")
            val flexVersionCode = remoteConfig.getLong("flex_version_code")
            val forceStalenessDays = remoteConfig.getLong("force_staleness_days")
            val flexibleStalenessDays = remoteConfig.getLong("flexible_staleness_days")

            if (FeatureFlags.isFeatureEnabled(AppFeature.P2P_UPDATE_MODALS_ENABLED)) {
                setUpdateInProgress(false)
                when {
                    currentVersionCode < minVersionCode -> {
                        val description = activity.getString(
                            R.string.dialog_update_description,
                            config.getAppNameLabel()
                        )
                        val retryButtonText =
                            activity.getString(R.string.dialog_update_update_required)
                        val basicDialog = BasicDialog().apply {
                            arguments =
                                Bundle().also { bundle ->
                                    bundle.putParcelable(
                                        "dialogData",
                                        BasicDialogData(
                                            title = R.string.dialog_update_title,
                                            primaryButtonTitle = R.string.dialog_update_update_now_button,
                                            message = description,
                                            cancelable = false,
                                            retryButton = retryButtonText,
                                            priorityRetry = true,
                                            maxAttempts = config.getRetryLimit()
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
                                basicDialog.dialog != null && !basicDialog.dialog!!.isShowing
                            )
                        ) {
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

                    currentVersionCode < flexVersionCode && !hasSeenFlexOption -> {
                        val description = activity.getString(
                            R.string.dialog_update_description,
                            config.getAppNameLabel()
                        )
                        val retryButtonText =
                            activity.getString(R.string.close)
                        val basicDialog = BasicDialog().apply {
                            arguments =
                                Bundle().also { bundle ->
                                    bundle.putParcelable(
                                        "dialogData",
                                        BasicDialogData(
                                            title = R.string.dialog_update_title,
                                            primaryButtonTitle = R.string.dialog_update_update_now_button,
                                            message = description,
                                            cancelable = true,
                                            retryButton = retryButtonText,
                                            maxAttempts = config.getRetryLimit()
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
                        basicDialog.show(supportFragmentManager, "Permission_dialog")
                        sharedPreferenceHelper.put("hasSeenFlexOption", true)
                    }
                }
            } else {
                appUpdateInfoTask.c { appUpdateInfo ->
                    if (appUpdateInfo.q() == 2) {
                        val stalenessDays = appUpdateInfo.f()
                        if (currentVersionCode < minVersionCode) {
                            sendUpdateEvent(
                                fromSplash,
                                "view_force_update",
                                "force_update"
                            )
                            appUpdateManager.d(
                                appUpdateInfo,
                                1,  // AppUpdateType.IMMEDIATE
                                activity,
                                42
                            )
                        } else if (currentVersionCode < flexVersionCode &&
                            stalenessDays != null && stalenessDays >= forceStalenessDays && forceStalenessDays != -1L
                        ) {
                            sendUpdateEvent(
                                fromSplash,
                                "view_force_update",
                                "force_update"
                            )
                            appUpdateManager.d(
                                appUpdateInfo,
                                1,  // AppUpdateType.IMMEDIATE
                                activity,
                                42
                            )
                        } else if (currentVersionCode < flexVersionCode &&
                            stalenessDays != null && stalenessDays >= flexibleStalenessDays && flexibleStalenessDays != -1L && !hasSeenFlexOption
                        ) {
                            if (!fromSplash) {
                                installStateListener?.let {
                                    appUpdateManager.c(it)
                                }
                                appUpdateManager.d(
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
                        } else if (currentVersionCode < flexVersionCode && !hasSeenFlexOption) {
                            if (!fromSplash) {
                                installStateListener?.let {
                                    appUpdateManager.c(it)
                                }

                                appUpdateManager.d(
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
                        sharedPreferenceHelper.put("hasSeenFlexOption", false)
                        setUpdateInProgress(false)
                    }
                }

                appUpdateInfoTask.a { appUpdateException: Exception ->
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
