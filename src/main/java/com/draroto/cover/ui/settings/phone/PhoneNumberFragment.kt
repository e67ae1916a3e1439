/*
 * Takes a phone number, saves it through PhoneVerificationViewModel, then asks it to send an SMS
 * code. Once the code is sent, it opens SmsVerificationDialogFragment and closes itself. Two
 * LiveData results chain the steps in a fixed order: a successful update starts the resend, and
 * only a successful resend opens the code dialog. Either failure puts its message on the input
 * field. Closing the dialog by any path calls showLoading on the activity-scoped
 * SettingsViewModel.
 */
package com.draroto.cover.ui.settings.phone

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.result.ActionResult
import com.draroto.cover.ui.settings.SettingsViewModel
import com.draroto.unefon.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Asks for the phone number to verify (UPDATE_PHONE: the user replaces a verified one). The number
 * is saved to the profile, an SMS code is sent to it, and the code dialog
 * (SmsVerificationDialogFragment) takes over. FROM_REDEMPTION is handed on to that dialog.
 */
class PhoneNumberFragment : DialogFragment() {

    /**
     * The Koin viewModel() is scoped to this dialog, so the update and resend states end with it.
     */
    private val phoneViewModel: PhoneVerificationViewModel by viewModel()
    /**
     * sharedViewModel() gets the activity's SettingsViewModel, the same instance the settings
     * screen uses.
     */
    private val settingsViewModel: SettingsViewModel by sharedViewModel()
    private var fromRedemption = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, or no such key, the dialog behaves as if it was not opened from a
        // redemption.
        fromRedemption = arguments?.getBoolean("FROM_REDEMPTION") ?: false
    }

    // The profile's rows answer again once this dialog closes (cancelled, or handed on to the code
    // dialog, which leaves them as they are).
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        settingsViewModel.showLoading()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_phone_number, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This flag only picks the title; the save and send steps are the same either way.
        val updatePhone = arguments?.getBoolean("UPDATE_PHONE") ?: false
        view.findViewById<MaterialTextView>(R.id.phoneNumberTitle).setText(
            if (updatePhone) R.string.ui_phone_update_title else R.string.ui_phone_enter_title
        )
        val layout = view.findViewById<TextInputLayout>(R.id.phoneNumberLayout)
        val field = view.findViewById<TextInputEditText>(R.id.phoneNumberField)
        val progress = view.findViewById<ProgressBar>(R.id.phoneNumberProgress)

        view.findViewById<MaterialButton>(R.id.phoneNumberSubmitButton).setOnClickListener {
            // Trimming makes an input of only spaces count as empty, so it shows the required
            // error and sends nothing.
            val number = field.text.toString().trim()
            if (number.isEmpty()) {
                layout.error = getString(R.string.ui_phone_required)
            } else {
                layout.error = null
                phoneViewModel.updatePhoneNumber(number)
            }
        }
        view.findViewById<MaterialButton>(R.id.phoneNumberCancelButton).setOnClickListener { dismiss() }

        // The new number is saved first; then a code is sent to it.
        phoneViewModel.getUpdatePhoneStatus().observe(viewLifecycleOwner) { result ->
            if (!result.isActive()) return@observe
            when (result.takeStatus()) {
                ActionResult.Status.PROGRESS -> progress.visibility = View.VISIBLE
                // The progress bar stays visible here, because the resend's own PROGRESS and end
                // states decide when to hide it.
                ActionResult.Status.SUCCESS -> phoneViewModel.resendSmsCode(getString(R.string.phone_number_ineligible))
                ActionResult.Status.FAILED -> {
                    progress.visibility = View.GONE
                    // The message replaces any earlier error, and the user can submit again.
                    layout.error = result.getMessage()
                }
            }
        }
        phoneViewModel.getResendCodeStatus().observe(viewLifecycleOwner) { result ->
            if (!result.isActive()) return@observe
            when (result.takeStatus()) {
                ActionResult.Status.PROGRESS -> progress.visibility = View.VISIBLE
                ActionResult.Status.SUCCESS -> {
                    progress.visibility = View.GONE
                    // The code dialog is shown on the activity's fragment manager, so it outlives
                    // this dialog, which closes on the next line.
                    SmsVerificationDialogFragment().apply {
                        arguments = bundleOf("FROM_REDEMPTION" to fromRedemption)
                    }.show(requireActivity().supportFragmentManager, "SmsVerificationDialogFragment")
                    // Dismissing here also runs onDismiss, so showLoading is called on the
                    // hand-off to the code dialog too.
                    dismiss()
                }
                ActionResult.Status.FAILED -> {
                    progress.visibility = View.GONE
                    layout.error = result.getMessage()
                }
            }
        }
    }
}
