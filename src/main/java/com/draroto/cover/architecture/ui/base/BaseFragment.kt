/*
 * Base for feature fragments that ties their lifecycle to shared view models and injected
 * services. Each start runs, in order, the controller setup, the pending refresh flags kept in
 * preferences, a point-info load and the showFragment hook, and each stop calls observeState.
 * Messages from the subclass's messageSource become long snackbars while the view exists. Any
 * configuration change brings up a restart dialog whose confirm action reaches back into
 * observerHub.
 */
package com.draroto.cover.architecture.ui.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.core.DrarotoLogger as Logger
import app.core.NetworkChecker
import com.draroto.unefon.R
import app.balance2.BaseViewModel
import app.contract.NavigationHost
import app.contract.UserProfileController
import app.earnpoints.viewmodel.EarnPointsViewModel
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.cover.ui.account.AccountViewModel
import com.draroto.cover.ui.util.BasicDialog
import com.draroto.cover.ui.util.BasicDialogData
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The basic [Fragment] used for features.
 * It verifies connectivity, observes updated data and displays snackbar messages.
 *
 * @constructor Constructs a [BaseFragment] with the specified layout.
 *
 * @param contentLayoutId The ID of the layout to inflate for this fragment.
 */
abstract class BaseFragment(contentLayoutId: Int) : Fragment(contentLayoutId) {

    /** The ViewModel that provide snack bar messages to show */
    abstract val messageSource: BaseViewModel

    /**
     * Simple name of the runtime subclass, so log lines name the concrete fragment.
     */
    private val logTag = javaClass.simpleName

    private val connectivityChecker = NetworkChecker()

    /**
     * Both view models come from Koin scoped to this fragment; sharedViewModel is also handed to
     * the controller in setupStorage.
     */
    private val accountViewModel: AccountViewModel by viewModel()
    private val sharedViewModel: EarnPointsViewModel by viewModel()
    private val refreshManager: UserProfileController by inject()
    /**
     * Internal so RestartDialogAction can reach it from the dialog's confirm callback.
     */
    internal val observerHub: NavigationHost by inject()
    private val preferences: SharedPreferenceHelper by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner so observing stops when the view is destroyed; null messages
        // are skipped.
        messageSource.messages.observe(viewLifecycleOwner) { message ->
            if (message != null) showSnackbar(message)
        }
    }

    override fun onStart() {
        super.onStart()
        // Setup comes first so the controller is configured before the refresh flags can trigger
        // reset, refresh or clearCache on it.
        setupStorage()
        checkForLocalDataNeedingRefresh()
        fetchEarningPoints()
        hookInNavigation()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Shows the restart dialog on any configuration change, whatever changed.
        checkLanguageForRestart()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with hookInNavigation in onStart, passing this fragment to observeState.
        releaseNavigation()
    }

    /**
     * Releases the view bindings when the view is destroyed. Does nothing unless a subclass that
     * holds bindings overrides it.
     */
    open fun releaseBindings() {}

    /**
     * Returns if the network connectivity is available.
     */
    fun isNetworkAvailable() = connectivityChecker.isAvailable(requireContext())

    /**
     * Displays a snackbar message.
     */
    protected fun showSnackbar(message: String) {
        // With no view there is nothing to anchor the snackbar, so the message is logged instead.
        if (view == null) Logger.error("$logTag error: snackbar not show because view was null.")
        else Snackbar.make(view!!, message, Snackbar.LENGTH_LONG).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the superclass call so subclasses drop bindings once the view is gone.
        releaseBindings()
    }

    private fun setupStorage() {
        // viewLifecycleOwner requires an existing view, so this must run between onViewCreated and
        // onDestroyView, which onStart meets for a fragment built with a layout.
        refreshManager.setup(
            requireContext(),
            sharedViewModel,
            observerHub,
            messageSource,
            viewLifecycleOwner
        )
    }

    /**
     * Each flag is one-shot: when true its action runs and the key is written back false, so the
     * next start skips it. Example: only logoutUserRefresh true calls logout, then stores false
     * for that key.
     */
    private fun checkForLocalDataNeedingRefresh() {
        val calculateChange: Boolean = preferences.get("newRewardDataToRefresh", false)
        val accountChange: Boolean = preferences.get("newInterestDataToRefresh", false)
        val rewardChange: Boolean = preferences.get("newPointsDataToRefresh", false)
        val logoutChange: Boolean = preferences.get("logoutUserRefresh", false)

        if (calculateChange) {
            refreshManager.reset()
            preferences.put("newRewardDataToRefresh", false)
        }

        if (accountChange) {
            refreshManager.refresh()
            preferences.put("newInterestDataToRefresh", false)
        }

        if (rewardChange) {
            refreshManager.clearCache()
            preferences.put("newPointsDataToRefresh", false)
        }

        if (logoutChange) {
            accountViewModel.logout()
            preferences.put("logoutUserRefresh", false)
        }
    }

    private fun fetchEarningPoints() {
        accountViewModel.loadPointInfo()
        sharedViewModel.getPointInfo()
    }

    private fun checkLanguageForRestart() = showRestartDialog()

    private fun showRestartDialog() {
        val errorMessage = getString(R.string.dialog_please_restart_app)

        // Title and button string ids plus the resolved message travel in the arguments under the
        // dialogData key.
        val dialog = BasicDialog()
        dialog.arguments = bundleOf(
            "dialogData" to BasicDialogData(
                R.string.restart_dialog_title,
                R.string.restart_dialog_button,
                message = errorMessage
            )
        )
        dialog.onConfirm = RestartDialogAction(dialog, this, errorMessage)
        // Shown through the activity's fragment manager under the restartDialog tag, not this
        // fragment's child manager.
        dialog.show(requireActivity().supportFragmentManager, "restartDialog")
    }

    private fun hookInNavigation() = observerHub.showFragment(this)

    private fun releaseNavigation() = observerHub.observeState(this)
}
