/*
 * Shows a dialog that asks the user to verify their current email. The email comes from the shared
 * profile view model. The verify button hands this fragment's own permissionStatus LiveData to the
 * shared EmailChangeViewModel, and an observer turns each result into a progress state, a
 * confirmation dialog, an error toast or an error dialog. The update button opens
 * ChangeEmailFragment and passes on the FROM_REDEMPTION flag. Closing the dialog sets the settings
 * view model's loading flag to true.
 */
package com.draroto.cover.ui.settings.changeemail

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.result.ActionResult
import app.analytics.events.EventTracker
import com.draroto.unefon.R
import app.cover.device.ErrorMapper
import app.cover.device.ToastNotifier
import app.ui.profile.UserProfileViewModel
import com.draroto.core.data.entities.UserProfile
import com.draroto.cover.architecture.ui.base.BaseDialogFragment
import com.draroto.cover.ui.settings.SettingsViewModel
import com.draroto.cover.ui.util.BasicDialog
import com.draroto.cover.ui.util.BasicDialogData
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EmailVerificationFragment : BaseDialogFragment(),
    View.OnClickListener {

    private val settingsViewModel: SettingsViewModel by sharedViewModel()

    private val profileViewModel: UserProfileViewModel by sharedViewModel()

    private val verifier: EmailChangeViewModel by sharedViewModel()

    private val eventTrigger: EventTracker by inject()

    private val errorDisplay: ToastNotifier by inject()

    private val resultHandler: ErrorMapper by inject()

    /**
     * This fragment owns the LiveData, but the verifier writes results into it after
     * requestEmailVerification. Callers get it read-only through getPermissionStatus.
     */
    private val permissionStatus = MutableLiveData<ActionResult>()

    /**
     * Selects the analytics item value ("redeem" or "profile") and is passed on to
     * ChangeEmailFragment.
     */
    private var fromRedemption = false

    /**
     * Assigned only when a profile arrives with a non-null email.
     */
    private var userProfile: UserProfile? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to false when there are no arguments or the key is missing.
        fromRedemption = arguments?.getBoolean("FROM_REDEMPTION") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.email_verification, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both observers are tied to viewLifecycleOwner, so they stop receiving updates once the
        // dialog's view is destroyed.
        profileViewModel.getProfileLiveData().observe(viewLifecycleOwner, { userProfile ->
            val email = userProfile?.email
            if (userProfile != null && email != null) {
                requireView().findViewById<MaterialTextView>(R.id.tv_current_email).text =
                    email
                this.userProfile = userProfile
            }
        })

        getPermissionStatus().observe(viewLifecycleOwner, { result ->
            if (result != null) {
                // A result is handled only when isActive returns true, and the branch taken
                // depends on the status from takeStatus.
                if (result.isActive()) {
                    when (result.takeStatus()) {
                        ActionResult.Status.PROGRESS -> {
                            showLoadingState()

                        }
                        ActionResult.Status.SUCCESS -> {
                            showEmailConfirmation()
                            // The confirmation is shown on the activity's fragment manager, and
                            // only after that is this dialog dismissed.
                            dismiss()
                        }
                        else -> {
                            resetLoadingState()
                            // The description is parsed as an Int only after isErrorCode0Or6 accepts
                            // it. Without that check, toInt would throw NumberFormatException on
                            // non-numeric text. Any other failure shows its message in a dialog.
                            if (resultHandler.isErrorCode0Or6(result.activeDiagnostic())) {
                                showErrorMessage(
                                    result.activeDiagnostic().toInt(),
                                    errorDisplay
                                )
                            } else {
                                // Uses the mapper's default error title and the result's own
                                // message as the dialog text.
                                val errorDialog = BasicDialog()
                                errorDialog.arguments = bundleOf("dialogData" to BasicDialogData(
                                    title = resultHandler.defaultErrorMessageId(),
                                    buttonLabel = R.string.dialog_error_button,
                                    message = result.getMessage()
                                ))
                                errorDialog.show(requireActivity().supportFragmentManager, "EmailVerificationError")
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_verify -> {
                // Verification results come back asynchronously through permissionStatus, which
                // the observer set up in onActivityCreated handles.
                verifier.requestEmailVerification(permissionStatus)
                if (fromRedemption) {
                    eventTrigger.trackOption("opt_email_verification_modal", item_value = "redeem")
                } else {
                    eventTrigger.trackOption("opt_email_verification_modal", item_value = "profile")
                }
            }
            R.id.btn_update -> showRedemptionSheet()
            R.id.btn_close -> dismiss()
        }
    }

    /**
     * Every dismissal, including one caused by success or by opening the change-email sheet, sets
     * the settings loading flag to true.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        settingsViewModel.showLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every button sends clicks to this fragment, and onClick chooses the action by view id.
        view.findViewById<MaterialButton>(R.id.btn_verify).setOnClickListener(this)
        view.findViewById<MaterialButton>(R.id.btn_update).setOnClickListener(this)
        view.findViewById<MaterialButton>(R.id.btn_close).setOnClickListener(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style has to be set before super.onCreateDialog builds the dialog, or the frameless
        // DialogTheme would not apply.
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme)
        val dialog = super.onCreateDialog(savedInstanceState)

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun getPermissionStatus(): LiveData<ActionResult> {
        return permissionStatus
    }

    /**
     * This undoes showLoadingState. The close button is never disabled, so the dialog can always
     * be closed.
     */
    private fun resetLoadingState() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.INVISIBLE
        requireView().findViewById<MaterialButton>(R.id.btn_verify).isEnabled = true
        requireView().findViewById<MaterialButton>(R.id.btn_update).isEnabled = true
    }

    private fun showEmailConfirmation() {
        resetLoadingState()

        // Each call adds another profile observer. Every profile it receives with a non-null email
        // shows a confirmation dialog that contains that email.
        profileViewModel.getProfileLiveData().observe(viewLifecycleOwner, { userProfile ->
            val email = userProfile?.email
            if (userProfile != null && email != null) {

                val message = this@EmailVerificationFragment.getString(
                    R.string.dialog_email_confirmation
                )
                val emailChangeConfirmation = BasicDialog()
                val data = BasicDialogData(
                    title = R.string.email_confirmation_title,
                    buttonLabel = R.string.email_confirmation_button,
                    message = message,
                    subMessage = email
                )

                emailChangeConfirmation.arguments = bundleOf("dialogData" to data)

                // Confirming only dismisses the confirmation dialog and does nothing else.
                emailChangeConfirmation.onConfirm = {
                    emailChangeConfirmation.dismiss()
                }
                emailChangeConfirmation.show(
                    requireActivity().supportFragmentManager,
                    "EmailConfirmationFragment"
                )
            }
        })
    }

    private fun showLoadingState() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.btn_verify).isEnabled = false
        requireView().findViewById<MaterialButton>(R.id.btn_update).isEnabled = false
    }

    private fun showRedemptionSheet() {
        resetLoadingState()
        val emailDialog = ChangeEmailFragment()
        // If a ChangeEmailFragment is already shown under its class-name tag, the method returns
        // early and this dialog stays open.
        if (requireActivity().supportFragmentManager.findFragmentByTag(ChangeEmailFragment::class.java.name) != null) return
        emailDialog.arguments = bundleOf("FROM_REDEMPTION" to fromRedemption)
        emailDialog.show(
            requireActivity().supportFragmentManager,
            ChangeEmailFragment::class.java.name
        )
        // Dismissing also runs onDismiss, which turns on the settings loading flag.
        dismiss()
    }
}
