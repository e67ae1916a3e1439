/*
 * Asks the user to confirm account cancellation, with the confirm button gated behind a checkbox,
 * then reacts to the result from the view model. Confirm logs an analytics event and asks the view
 * model to cancel; dismiss logs its own event and closes the dialog. The observed result drives a
 * local flag, toasts, analytics and navigation on success, or a toast that depends on connectivity
 * on failure. observeCancelResult must run after the view exists because it observes with
 * viewLifecycleOwner.
 */
package com.draroto.cover.ui.settings.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.result.ActionResult
import app.analytics.AnalyticsLogger
import app.core.DrarotoLocalData as LocalData
import app.core.NetworkChecker
import app.contract.AppSettings
import com.draroto.cover.ui.util.ToastHelper
import com.draroto.unefon.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CancelAccountDialogFragment : DialogFragment() {

    private val viewModel by viewModel<CancelAccountViewModel>()
    private val userProperties by inject<AnalyticsLogger>()
    private val appConfig by inject<AppSettings>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val cancelTitle = requireView().findViewById<MaterialTextView>(R.id.cancelDialogMessageLabel)
        cancelTitle.text = getString(R.string.cancel_account_title, appConfig.appName)

        requireView().findViewById<MaterialCheckBox>(R.id.cancelDialogCheckBoxText).text =
            getString(R.string.cancel_account_checkbox_desc, appConfig.appName)

        // Checking the box enables confirm and hides the disclaimer, and unchecking disables
        // confirm and shows it again, so after any change both views follow the checkbox.
        requireView().findViewById<MaterialCheckBox>(R.id.cancelDialogCheckBoxText).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<MaterialButton>(R.id.cancelDialogConfirmButton).isEnabled = isChecked
            if (isChecked) {
                requireView().findViewById<MaterialTextView>(R.id.cancelDialogDisclaimer).visibility = View.GONE
            } else {
                requireView().findViewById<MaterialTextView>(R.id.cancelDialogDisclaimer).visibility = View.VISIBLE
            }
        }
        // Observing starts before the confirm listener is set, so the first result posted by
        // cancelAccount is already watched.
        observeCancelResult()
        requireView().findViewById<MaterialButton>(R.id.cancelDialogConfirmButton).setOnClickListener {
            viewModel.triggerScreenEvent("opt_settings", "cancel_account", "cancel_account")
            viewModel.cancelAccount()
        }
        requireView().findViewById<MaterialButton>(R.id.cancel_account_dismiss).setOnClickListener {
            viewModel.triggerScreenEvent("opt_settings", "close_cancel_account", "cancel_account")
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.cancel_account_dialog, container, false)

    fun observeCancelResult() {
        // The observer is tied to the view lifecycle, so it is removed when the dialog's view is
        // destroyed. Null and inactive results are skipped, and progress or any other status falls
        // to the empty branch.
        viewModel.getResult().observe(viewLifecycleOwner) { result ->
            if (result != null && result.isActive()) {
                when (result.takeStatus()) {
                    ActionResult.Status.SUCCESS -> {
                        // On success, the user is flagged as cancelled locally and marked
                        // unregistered in analytics before navigating to the cancelled screen.
                        // dismiss comes after every call that needs requireContext or the view
                        // model.
                        LocalData.setUserCancelled()
                        ToastHelper.show(requireContext(), resources.getString(R.string.account_cancelled_success_toast))
                        viewModel.triggerEvent("opt_settings", "cancel_account_success")
                        userProperties.logKeyValue("registered", "false")
                        viewModel.navigateToAccountCancelled()
                        dismiss()
                    }
                    ActionResult.Status.FAILED -> {
                        viewModel.triggerEvent("opt_settings", "cancel_account_failure")
                        // A failure while connected shows the generic failure toast. Without a
                        // connection, the no-internet message is both logged as an error event and
                        // shown.
                        if (NetworkChecker().isConnected(requireContext())) {
                            ToastHelper.show(requireContext(), resources.getString(R.string.cancel_account_failed_toast))
                        } else {
                            val message = resources.getString(R.string.err_no_internet)
                            viewModel.triggerErrorEvent(message)
                            ToastHelper.show(requireContext(), message)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
