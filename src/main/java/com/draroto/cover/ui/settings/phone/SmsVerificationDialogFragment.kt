/*
 * Runs a dialog that collects an SMS code, sends it to PhoneVerificationViewModel for checking and
 * reacts to the verify status that the view model publishes. Typing in the OtpView turns the
 * submit button on or off and hides errors. Submit starts verification. The status observer then
 * shows a progress state, an error, or the success dialog. The resend button asks the view model
 * for a new code and then locks itself for five seconds, using a flag and a Handler callback.
 * Every analytics event is tagged "redeem" or "profile" from the FROM_REDEMPTION argument, which
 * is read in onCreate.
 */
package com.draroto.cover.ui.settings.phone

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.analytics.events.EventTracker
import app.cover.device.ErrorMapper
import app.cover.device.InputValidator
import app.cover.device.ToastNotifier
import app.result.ActionResult
import com.draroto.cover.ui.util.KeyboardUtils
import app.ui.check.CheckSuccessFragment
import com.draroto.unefon.R
import com.draroto.cover.architecture.ui.base.BaseDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.mukesh.OnOtpCompletionListener
import com.mukesh.OtpView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SmsVerificationDialogFragment : BaseDialogFragment(), View.OnClickListener {

    private var verificationCount = 0
    /**
     * True while a delayed re-enable of the resend button is pending. It stops a second resend
     * request from being sent during that time.
     */
    private var resendScheduled = false
    /**
     * Picks the item_value sent with every analytics event. It defaults to false when there are no
     * arguments or the key is missing.
     */
    private var fromRedemption = false

    private val handler = Handler()

    private val phoneViewModel: PhoneVerificationViewModel by viewModel()
    private val eventTracker: EventTracker by inject()
    private val toastNotifier: ToastNotifier by inject()
    private val errorMapper: ErrorMapper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromRedemption = arguments?.getBoolean("FROM_REDEMPTION") ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sms_dialog, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first show, so returning to the dialog logs another
        // view event.
        trackSmsEvent("view_sms_code")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Submit stays off until the OtpView reports that every slot is filled.
        requireView().findViewById<MaterialButton>(R.id.smsDialogSubmitButton)!!.isEnabled = false
        requireView().findViewById<MaterialButton>(R.id.smsDialogSubmitButton)!!.setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.smsDialogResendButton)!!.setOnClickListener(this)
        requireView().findViewById<OtpView>(R.id.smsDialogPinField)!!.setOtpCompletionListener(object : OnOtpCompletionListener {
            override fun onOtpCompleted(otp: String) {
                // Filling the last slot turns submit on, clears any old error and brings back the
                // resend button in place of the "resent" label.
                requireView().findViewById<MaterialButton>(R.id.smsDialogSubmitButton)!!.isEnabled = true
                requireView().findViewById<MaterialTextView>(R.id.smsDialogErrorLabel)!!.visibility = View.GONE
                setResentState(false)
            }
        })
        requireView().findViewById<OtpView>(R.id.smsDialogPinField)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Here count is the number of characters just inserted, not the length of the
                // field. Typing one digit gives count 1, and deleting gives count 0, so with an
                // itemCount of 4 both hide the error and turn submit off. Only a change that
                // inserts itemCount or more characters at once skips this.
                if (count < requireView().findViewById<OtpView>(R.id.smsDialogPinField)!!.itemCount) {
                    requireView().findViewById<MaterialTextView>(R.id.smsDialogErrorLabel)!!.visibility = View.GONE
                    requireView().findViewById<MaterialButton>(R.id.smsDialogSubmitButton)!!.isEnabled = false
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        requireView().findViewById<OtpView>(R.id.smsDialogPinField)!!.setOnClickListener {
            // Tapping the field while an error shows clears the wrong code so the user can start
            // again.
            if (requireView().findViewById<MaterialTextView>(R.id.smsDialogErrorLabel)!!.visibility == View.VISIBLE) {
                requireView().findViewById<OtpView>(R.id.smsDialogPinField)!!.text?.clear()
            }
        }
        phoneViewModel.getVerifyCodeStatus().observe(viewLifecycleOwner, Observer {
            // A status is handled only when it is non-null and reports itself active. takeStatus
            // reads the status before the branch is chosen.
            if (it != null && it.isActive()) {
                when (it.takeStatus()) {
                    ActionResult.Status.PROGRESS -> showProgress()
                    ActionResult.Status.SUCCESS -> onVerificationSuccess()
                    else -> {
                        hideProgress()
                        // Error routing: if the diagnostic parses as an Int and isErrorCode17Or13
                        // accepts it, a server-down toast shows. Otherwise, if isErrorCode0Or6
                        // accepts the raw string, it is turned into an Int and passed to
                        // showErrorMessage. Anything else shows the status message under the
                        // field.
                        if (it.activeDiagnostic().toIntOrNull()?.let { code -> errorMapper.isErrorCode17Or13(code) } == true) {
                            toastNotifier.showServerDownToast()
                        } else if (errorMapper.isErrorCode0Or6(it.activeDiagnostic())) {
                            // toInt throws if the diagnostic is not numeric, so this line relies
                            // on isErrorCode0Or6 only accepting parseable text.
                            val errorCode = it.activeDiagnostic().toInt()
                            showErrorMessage(errorCode, toastNotifier)
                        } else {
                            showSmsError(it.getMessage())
                        }
                    }
                }
            }
        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.smsDialogSubmitButton -> {
                onSubmitClicked(view)
            }

            R.id.smsDialogResendButton -> {
                onResendClicked()
            }
        }
    }

    private fun hideProgress() {
        // INVISIBLE rather than GONE keeps the progress bar's space in the layout, so the dialog
        // does not jump in size.
        requireView().findViewById<ProgressBar>(R.id.smsDialogProgressBar)!!.visibility = View.INVISIBLE
        requireView().findViewById<MaterialButton>(R.id.smsDialogSubmitButton)!!.isEnabled = true
    }

    private fun onResendClicked() {
        // The pin field is cleared and the "resent" label shown on every tap, even during the
        // cooldown when no new code is requested.
        setResentState(true)
        if (!resendScheduled) {
            val phoneFormatted = resources.getString(R.string.phone_number_ineligible)
            // The argument is a string resource read from the app's resources, not a number typed
            // by the user.
            phoneViewModel.resendSmsCode(phoneFormatted)
            requireView().findViewById<MaterialButton>(R.id.smsDialogResendButton)!!.isEnabled = false
            // Re-enable the resend button after 5 seconds, if the view still exists
            resendScheduled = handler.postDelayed({
                view?.findViewById<MaterialButton>(R.id.smsDialogResendButton)?.isEnabled = true
                resendScheduled = false
            }, 5000)
        }
        // Logged on every tap, whether or not a new request was sent.
        trackSmsEvent("resend_sms_code")
    }

    private fun trackSmsEvent(eventName : String) {
        if (fromRedemption)
            eventTracker.trackOption("opt_profile_sms_modal", eventName = eventName, item_value = "redeem")
        else
            eventTracker.trackOption("opt_profile_sms_modal", eventName = eventName, item_value = "profile")
    }

    /**
     * true hides the resend button, shows the "resent" label and clears the field. false reverses
     * the visibility but leaves the field's text alone.
     */
    private fun setResentState(resentClicked: Boolean) {
        if (resentClicked) {
            requireView().findViewById<MaterialButton>(R.id.smsDialogResendButton)!!.visibility = View.GONE
            requireView().findViewById<MaterialTextView>(R.id.smsDialogResentLabel)!!.visibility = View.VISIBLE
            requireView().findViewById<OtpView>(R.id.smsDialogPinField)!!.text?.clear()
        } else {
            requireView().findViewById<MaterialButton>(R.id.smsDialogResendButton)!!.visibility = View.VISIBLE
            requireView().findViewById<MaterialTextView>(R.id.smsDialogResentLabel)!!.visibility = View.GONE
        }
    }

    private fun showSmsError(errorMessage: String) {
        requireView().findViewById<MaterialTextView>(R.id.smsDialogErrorLabel)!!.text = errorMessage
        requireView().findViewById<MaterialTextView>(R.id.smsDialogErrorLabel)!!.visibility = View.VISIBLE
        // Submit stays off until the user re-enters a full code, because the completion listener
        // is the only place that turns it back on.
        requireView().findViewById<MaterialButton>(R.id.smsDialogSubmitButton)!!.isEnabled = false
    }

    private fun showProgress() {
        requireView().findViewById<ProgressBar>(R.id.smsDialogProgressBar)!!.visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.smsDialogSubmitButton)!!.isEnabled = false
    }

    private fun onVerificationSuccess() {
        hideProgress()
        verificationCount++
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        // The "PhoneConfirmationFragment" dialog is removed in the same transaction that shows the
        // success dialog, so both changes are committed together by show.
        val prev: Fragment? = requireActivity().supportFragmentManager.findFragmentByTag("PhoneConfirmationFragment")
        if (prev != null) {
            transaction.remove(prev)
        }
        CheckSuccessFragment().show(transaction, null)
        // This dialog is dismissed after the success dialog's transaction is committed. The
        // analytics call below still works because the tracker is injected and does not depend on
        // the view.
        dismiss()
        if (fromRedemption)
            eventTracker.trackOption("opt_profile_success_modal", eventName = "phone_verification_success", item_value = "redeem")
        else
            eventTracker.trackOption("opt_profile_success_modal", eventName = "phone_verification_success", item_value = "profile")
    }

    private fun onSubmitClicked(view: View?) {
        // A blank code sends nothing and only tints the field's lines with the error color.
        if (!InputValidator.isBlank((requireView().findViewById<OtpView>(R.id.smsDialogPinField)!!).text.toString())) {
            phoneViewModel.verifySmsCode(requireView().findViewById<OtpView>(R.id.smsDialogPinField)!!.text.toString())
            trackSmsEvent("submit_sms_code")
        }
        else{
            // From API 23 the theme-aware getColor overload is used. Older versions fall back to
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requireView().findViewById<OtpView>(R.id.smsDialogPinField)!!.setLineColor(resources.getColor(R.color.colorError, null))
            } else {
                requireView().findViewById<OtpView>(R.id.smsDialogPinField)!!.setLineColor(resources.getColor(R.color.colorError))
            }
        }
        // The keyboard is hidden on both the submit path and the blank path.
        KeyboardUtils.hideKeyboard(view, requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
