/*
 * Shows a screen where the user enters an email to request a password reset. A button tap
 * validates the email locally and shows any error on the input layout. If the email is valid, it
 * calls resetPassword on the AuthViewModel. The fragment observes passwordResetState: progress
 * opens a dialog, success shows a snackbar, clears the field and pops back, and failure shows a
 * toast. Analytics events are logged when the screen is shown, when a request is submitted and for
 * each validation error, and the page title is announced when the fragment is attached.
 */
package com.draroto.cover.ui.auth

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.result.ActionResult
import app.accessibility.AccessibilityAnnouncer
import app.analytics.events.EventTracker
import app.resid.LayoutIds
import app.resid.StringRes
import app.resid.ViewIds
import com.google.android.material.textfield.TextInputLayout
import com.draroto.cover.ui.util.KeyboardUtils as KeyboardHelper
import com.draroto.cover.ui.util.SnackbarHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResetPasswordFragment : Fragment() {

    /**
     * Scoped to the host activity through Koin, so the reset state is shared with other fragments
     * of that activity.
     */
    private val viewModel: AuthViewModel by sharedViewModel()

    /**
     * InputValidator is a ViewModel, so Koin's viewModel() creates one scoped to this fragment.
     */
    private val validator: InputValidator by viewModel()

    private val tracker by inject<EventTracker>()

    /**
     * Set when PROGRESS arrives and closed on SUCCESS, FAILED or view destruction.
     */
    private var progressDialog: AlertDialog? = null

    private val toolbarController by inject<AccessibilityAnnouncer>()

    private fun showResetMessage() {
        // Reads the email from the field, so in the success branch it must run before
        // clearEmailField empties it.
        SnackbarHelper.showMessage(
            requireView(),
            resources.getString(StringRes.reset_password_email_sent, requireView().findViewById<EditText>(ViewIds.resetEmailField).text.toString())
        )
    }

    private fun clearEmailField() {
        requireView().findViewById<EditText>(ViewIds.resetEmailField).text = null
    }

    private fun dismissProgressDialog() {
        progressDialog?.let {
            if (it.isShowing) {
                it.cancel()
            }
        }
    }

    /**
     * Returns true only when neither error branch fires. Each error is both tracked and shown on
     * the layout. The first branch fires when isBlankEmail returns true, which delegates to
     * ValidationUtils.isBlank.
     */
    private fun validateEmail(email: String): Boolean {
        return if (validator.isBlankEmail(email)) {
            tracker.logError(resources.getString(StringRes.error_required_field))
            requireView().findViewById<TextInputLayout>(ViewIds.resetEmailLayout).error = resources.getString(StringRes.error_required_field)
            false
        } else if (!validator.isValidEmailDomain(email)) {
            tracker.logError(resources.getString(StringRes.error_email_invalid))
            requireView().findViewById<TextInputLayout>(ViewIds.resetEmailLayout).error = resources.getString(StringRes.error_email_invalid)
            false
        } else {
            // Clears any earlier error once the input passes.
            requireView().findViewById<TextInputLayout>(ViewIds.resetEmailLayout).error = null
            true
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to viewLifecycleOwner so updates stop once the view, whose fields it looks up, is
        // destroyed.
        viewModel.passwordResetState.observe(viewLifecycleOwner, object : Observer<ActionResult> {
            override fun onChanged(actionResult: ActionResult) {
                if (actionResult == null || !actionResult.isActive()) {
                    return
                }

                // Only active results reach this point, because the guard above returns early for
                // null or inactive ones.
                when (actionResult.takeStatus()) {

                    ActionResult.Status.SUCCESS -> {
                        showResetMessage()
                        // The dialog is dismissed before navigating away, so it is not left over
                        // the previous screen.
                        dismissProgressDialog()
                        clearEmailField()
                        findNavController()
                            .popBackStack()
                    }

                    ActionResult.Status.PROGRESS -> {
                        // Each PROGRESS result builds a new dialog and replaces the reference, so
                        // only the latest one can be dismissed later.
                        progressDialog = AlertDialog
                            .Builder(requireContext())
                            .setMessage(resources.getString(StringRes.reset_password_in_progress))
                            .show()
                    }

                    ActionResult.Status.FAILED -> {
                        dismissProgressDialog()
                        Toast
                            .makeText(
                                requireContext(),
                                resources.getString(StringRes.reset_password_failed),
                                Toast.LENGTH_LONG
                            )
                            .show()
                    }

                    else -> return
                }
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Resources are available once the fragment is attached, before its view exists, so the
        // title is announced before any layout is shown.
        val announceResetPasswordTitle = resources.getString(StringRes.reset_password_fragment_page_title)
        toolbarController.announce(announceResetPasswordTitle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.fragment_reset_password, container, false)
    }

    override fun onDestroyView() {
        // Closes a dialog that is still open and drops the reference when the view goes away.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to this screen counts as another view.
        tracker.trackOption(
            "opt_password_reset",
            eventName = "view_password_reset"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(ViewIds.resetPasswordButton).setOnClickListener { button ->
            val email = requireView().findViewById<EditText>(ViewIds.resetEmailField).text.toString()
            // resetPassword and the submit event run only when validateEmail returns true.
            if (validateEmail(email)) {
                viewModel.resetPassword(email)
                tracker.trackOption(
                    "opt_password_reset",
                    eventName = "submit_password_reset"
                )
            }
            // The keyboard is hidden after every tap, whether or not validation passed.
            KeyboardHelper.hideKeyboard(button, requireContext())
        }

        requireView().findViewById<EditText>(ViewIds.resetEmailField).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // Any edit clears the error message, which stays hidden until the next submit
                // checks the email again.
                requireView().findViewById<TextInputLayout>(ViewIds.resetEmailLayout).error = null
            }
        })

        requireView().findViewById<EditText>(ViewIds.resetEmailField).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    // Hides the keyboard when the email field loses focus.
                    KeyboardHelper.hideKeyboard(v, requireContext())
                }
            }
    }
}
