package com.draroto.cover.managers

import android.app.Activity
import androidx.fragment.app.FragmentManager
import app.core.UpdatePromptHelper
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

/**
 * The in-app update flow of the account screen: checks once per screen (UpdatePromptHelper asks
 * the store and starts the flow), tells the screen when a flexible update is downloaded, and
 * installs it when the user agrees.
 */
class UpdateManager(
    private val updatePromptHelper: UpdatePromptHelper,
    private val appUpdateManager: AppUpdateManager
) {
    private var updateChecked = false
    private var onUpdateDownloaded: (() -> Unit)? = null

    private val installStateListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            onUpdateDownloaded?.invoke()
        }
    }

    fun setOnUpdateDownloaded(callback: () -> Unit) {
        onUpdateDownloaded = callback
    }

    fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }

    fun setUpdateInProgress(updateInProgress: Boolean) {
        updatePromptHelper.setUpdateInProgress(updateInProgress)
    }

    fun isUpdateChecked(): Boolean = updateChecked

    fun checkForUpdate(activity: Activity, fragmentManager: FragmentManager, fromSplash: Boolean) {
        updateChecked = true
        updatePromptHelper.checkForUpdate(activity, fragmentManager, fromSplash, appUpdateManager, installStateListener)
    }
}
