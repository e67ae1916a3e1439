/*
 * Shows a dialog where the user enters the current and a new password. The dialog checks both
 * fields locally, sends valid input to the shared ChangePasswordViewModel, then reacts to that
 * view model's result LiveData. While the request runs, the buttons are locked. On success the
 * dialog closes and a success dialog opens. On failure the dialog closes and either a short
 * message or an error dialog appears. The user email from the arguments feeds the new-password
 * check, and each dismissal tells the settings view model to show loading.
 */
package com.draroto.cover.ui.settings.changepassword

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import app.result.ActionResult
import app.analytics.events.EventTracker
import com.draroto.unefon.R
import app.ui.check.CheckSuccessFragment
import app.cover.device.ErrorMapper
import app.cover.device.ToastNotifier
import com.draroto.cover.architecture.ui.base.BaseDialogFragment
import com.draroto.cover.ui.auth.InputValidator
import com.draroto.cover.ui.settings.SettingsViewModel
import com.draroto.cover.ui.util.BasicDialog
import com.draroto.cover.ui.util.BasicDialogData
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChangePasswordFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Runs on every resume, so the view event is logged again each time the dialog comes back to
     * the foreground, not only once.
     */
    override fun onResume() {
        super.onResume()
        triggerEventUseCase.trackOption(
            "opt_change_password",
            eventName = "view_change_password"
        )
    }

    /**
     * These three come from sharedViewModel, so they live in the activity scope and outlast this
     * dialog; a new instance of the dialog sees the same result LiveData as the last one.
     */
    private val settingsViewModel: SettingsViewModel by sharedViewModel()
    private val passwordValidator: InputValidator by sharedViewModel()
    private val viewModel: ChangePasswordViewModel by sharedViewModel()
    private val triggerEventUseCase: EventTracker by inject()
    private val errorUtil: ToastNotifier by inject()
    private val exceptionHandler: ErrorMapper by inject()

    /**
     * Set in onViewCreated before any click can reach submitPasswordChange; it is an empty string
     * when no email was passed.
     */
    private lateinit var userEmail: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_change_password, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed;
        // results where isActive() is false are ignored.
        viewModel.getResult().observe(viewLifecycleOwner, { result ->
            if (result != null && result.isActive()) {
                when (result.takeStatus()) {
                    ActionResult.Status.PROGRESS -> {
                        showProgress()
                    }
                    ActionResult.Status.SUCCESS -> {
                        showSuccess()
                    }
                    else -> {
                        // Diagnostics for which isErrorCode0Or6 is true become an Int code for
                        // showErrorMessage; every other failure shows the full result in a dialog.
                        if (exceptionHandler.isErrorCode0Or6(result.activeDiagnostic())) {
                            showErrorMessage(result.activeDiagnostic().toInt(), errorUtil)
                        } else {
                            showErrorDialog(result)
                        }
                        // Both failure branches end here with the buttons restored and the dialog
                        // closed.
                        hideProgress()
                        dismiss()
                    }
                }
            }
        })
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's space in the layout, so the buttons do not shift
     * when it toggles.
     */
    private fun hideProgress() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.INVISIBLE
        requireView().findViewById<MaterialButton>(R.id.btn_submit).isEnabled = true
        requireView().findViewById<MaterialButton>(R.id.btn_back).isEnabled = true
    }

    /**
     * Disabling both buttons while the request runs stops a second submit or a close in
     * mid-request.
     */
    private fun showProgress() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.btn_submit).isEnabled = false
        requireView().findViewById<MaterialButton>(R.id.btn_back).isEnabled = false
    }

    /**
     * The title is the mapper's default error text and the message comes from the result;
     * BasicDialog gets its data through arguments under the key "dialogData".
     */
    private fun showErrorDialog(result: ActionResult) {
        hideProgress()
        dismiss()
        val dialog = BasicDialog()

        val data = BasicDialogData(
            exceptionHandler.defaultErrorMessageId(),
            R.string.dialog_ok,
            message = result.getMessage()
        )
        dialog.arguments = bundleOf("dialogData" to data)
        // The activity's fragment manager is used because this dialog is being dismissed, and the
        // new dialog must not be attached to it.
        dialog.show(requireActivity().supportFragmentManager, "ChangeUserPasswordFragment")
    }

    /**
     * Closes this dialog first, then opens the success dialog on the activity's manager, tagged
     * with its class's simple name.
     */
    private fun showSuccess() {
        hideProgress()
        dismiss()
        val dialog = CheckSuccessFragment()
        dialog.show(requireActivity().supportFragmentManager, CheckSuccessFragment::class.java.simpleName)

        triggerEventUseCase.trackOption(
            "opt_profile_success_modal",
            eventName = "change_password_success",
            item_value = "profile"
        )
    }

    /**
     * A null view or any other id does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_submit -> submitPasswordChange()
            R.id.btn_back -> trackCloseChangePasswordAndDismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MaterialButton>(R.id.btn_submit).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_back).setOnClickListener(this)

        // Any edit clears the error that submitPasswordChange set, so an error shows only until
        // the next keystroke.
        requireView().findViewById<TextInputEditText>(R.id.txt_current_password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<TextInputLayout>(R.id.layout_current_password).error = null
            }
        })

        requireView().findViewById<TextInputEditText>(R.id.txt_new_password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<TextInputLayout>(R.id.layout_new_password).error = null
            }
        })

        userEmail = ""
        // A missing bundle or a missing "user_email" key both leave the email as an empty string.
        arguments?.let {
            userEmail = it.getString("user_email", "")
        }
    }

    /**
     * Runs on every dismissal: success, failure and the back button all lead here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        settingsViewModel.showLoading()
    }

    /**
     * Checks run in order and stop at the first failure: with an empty current password and an
     * invalid new one, only the current-password field shows an error. An empty string from
     * validatePassword means the new password passed.
     */
    private fun submitPasswordChange() {
        val oldPassword = requireView().findViewById<TextInputEditText>(R.id.txt_current_password).text.toString()
        val newPassword = requireView().findViewById<TextInputEditText>(R.id.txt_new_password).text.toString()

        val isEmptyPassword = passwordValidator.isEmptyInput(oldPassword)
        val passwordError = passwordValidator.validatePassword(newPassword, userEmail)

        if (isEmptyPassword) {
            triggerEventUseCase.logError(
                resources.getString(R.string.error_required_field)
            )
            requireView().findViewById<TextInputLayout>(R.id.layout_current_password).error = getString(R.string.error_required_field)
            return
        }
        if (passwordError.isNotEmpty()) {
            triggerEventUseCase.logError(
                passwordError
            )
            requireView().findViewById<TextInputLayout>(R.id.layout_new_password).error = passwordError
            return
        }

        // Both errors are cleared before sending, so no stale message stays visible during the
        // request.
        requireView().findViewById<TextInputLayout>(R.id.layout_current_password).error = null
        requireView().findViewById<TextInputLayout>(R.id.layout_new_password).error = null

        triggerEventUseCase.trackOption(
            "opt_change_password",
            eventName = "submit_password"
        )

        // The outcome arrives later through the getResult observer set up in onActivityCreated.
        viewModel.changePassword(oldPassword, newPassword)
    }

    /**
     * Logs the close event and then dismisses, which also triggers onDismiss.
     */
    private fun trackCloseChangePasswordAndDismiss() {
        triggerEventUseCase.trackOption(
            "opt_change_password",
            eventName = "close_change_password"
        )
        dismiss()
    }
}
