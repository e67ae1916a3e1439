/*
 * Email-and-password sign-in screen that reads both fields on submit, checks them with the
 * injected validator and only then asks the activity-shared view model to sign in. Each failing
 * check logs its message and puts it on the matching input layout. Editing a field clears that
 * field's error. The view model's emailSignInState drives the rest. PROGRESS opens a
 * non-cancelable dialog, SUCCESS closes it and calls onAuthenticated, and FAILED closes it after
 * showing a toast or an error dialog. The progressDialog field links showing and dismissing, and
 * it is dropped when the view is destroyed.
 */
package com.draroto.cover.ui.auth

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.core.DrarotoLogger as AppLogger
import app.result.ActionResult
import app.resid.LayoutIds
import app.resid.StringRes
import app.resid.ViewIds
import app.contract.AppSettings
import app.contract.NavigationHost
import app.cover.device.ErrorMapper
import app.cover.device.ToastNotifier
import com.draroto.cover.ui.util.KeyboardUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.auth.FirebaseAuth
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class LoginFragment : Fragment() {

    /**
     * Activity-scoped through Koin's sharedViewModel, so the sign-in state and onAuthenticated are
     * shared with other fragments of the same activity. The validator below is scoped to this
     * fragment only.
     */
    private val loginViewModel: AuthViewModel by sharedViewModel()
    private val validator: InputValidator by viewModel()
    private val presenter: ToastNotifier by inject()
    private val authPresenter: ErrorMapper by inject()
    private val appInfo: AppSettings by inject()
    private val navigator: NavigationHost by inject()
    private val cancelListener = CancelClickListener
    /**
     * Set by showSignInProgress and cancelled by dismissProgressDialog. Null means no progress
     * dialog has been shown for the current view.
     */
    private var progressDialog: AlertDialog? = null
    /**
     * Assigned in onCreate, which runs before onViewCreated calls signOut.
     */
    private lateinit var firebaseAuth: FirebaseAuth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAuth = FirebaseAuth.getInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_login, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when the user returns to this screen from the back
        // stack.
        loginViewModel.trackEventWithDefaults(eventName = "opt_log_in_with_email")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialTextView>(ViewIds.loginTitleLabel).apply {
            text = getString(StringRes.login_title, appInfo.appDisplayName)
        }

        observeSignInState()
        setupListeners()

        // Runs each time the view is created, after the observer is registered, so any current
        // Firebase user is signed out whenever this screen is shown.
        signOut()
    }

    override fun onDestroyView() {
        // Cancels a progress dialog that is still showing so it does not outlive the view, then
        // drops the reference.
        dismissProgressDialog()
        progressDialog = null
        super.onDestroyView()
    }

    /**
     * The blank check runs before the domain check, and the first rule that fails sets the
     * message. An email that fails both rules gets only the required-field error. On success the
     * layout's error is cleared.
     */
    private fun validateEmail(email: String): Boolean {
        return if (validator.isBlankEmail(email)) {
            loginViewModel.logError(resources.getString(StringRes.error_required_field))
            requireView().findViewById<TextInputLayout>(ViewIds.loginEmailLayout).error = resources.getString(StringRes.error_required_field)
            false
        } else if (!validator.isValidEmailDomain(email)) {
            loginViewModel.logError(resources.getString(StringRes.error_email_invalid))
            requireView().findViewById<TextInputLayout>(ViewIds.loginEmailLayout).error = resources.getString(StringRes.error_email_invalid)
            false
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.loginEmailLayout).error = null
            true
        }
    }

    /**
     * Only emptiness is checked for the password; there is no length or format rule here.
     */
    private fun validatePassword(password: String): Boolean {
        val isEmptyInput = validator.isEmptyInput(password)

        return if (isEmptyInput) {
            loginViewModel.logError(resources.getString(StringRes.error_required_field))
            requireView().findViewById<TextInputLayout>(ViewIds.loginPasswordLayout).error = resources.getString(StringRes.error_required_field)
            false
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.loginPasswordLayout).error = null
            true
        }
    }

    private fun setupListeners() {
        // The null check on the clicked view is needed because onLoginClicked takes a non-null
        // View.
        requireView().findViewById<MaterialButton>(ViewIds.loginSubmitButton).setOnClickListener { v ->
            v?.let { onLoginClicked(it) }
        }

        requireView().findViewById<MaterialButton>(ViewIds.loginOnboardingButton).setOnClickListener {
            findNavController().navigate(navigator.onboardingDestination)
        }

        requireView().findViewById<MaterialButton>(ViewIds.loginForgotPasswordButton).setOnClickListener {
            findNavController().navigate(LogInActions.toResetPasswordFragment())
        }

        // The error is cleared on any edit and checked again only on the next submit, so a stale
        // message does not stay while the user types.
        requireView().findViewById<TextInputEditText>(ViewIds.loginEmailField).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<TextInputLayout>(ViewIds.loginEmailLayout).error = null
                }
            }
        )

        requireView().findViewById<TextInputEditText>(ViewIds.loginPasswordField).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<TextInputLayout>(ViewIds.loginPasswordLayout).error = null
            }
        })
    }

    private fun observeSignInState() {
        // Bound to viewLifecycleOwner, so the observer is removed with the view and added again
        // for each new view, with no duplicate observers.
        loginViewModel.emailSignInState.observe(
            viewLifecycleOwner,
            Observer { result ->
                if (result?.isActive() == true) {
                    when (result.takeStatus()) {
                        ActionResult.Status.PROGRESS -> {
                            showSignInProgress()
                        }
                        ActionResult.Status.SUCCESS -> {
                            dismissProgressDialog()

                            // Writes false into the hosting activity's intent, so code that later
                            // reads this extra from that intent sees false.
                            activity?.intent?.putExtra("SHOULD_STARTUP_LOGIN_AS_GUEST", false)

                            loginViewModel.onAuthenticated()
                        }
                        ActionResult.Status.FAILED -> {
                            // The checks run in order and the first match wins: the server-down
                            // toast, then the offline toast, otherwise a log entry and an error
                            // dialog. The first check takes the diagnostic as an Int and the
                            // second takes it unconverted.
                            if (authPresenter.isErrorCode17Or13(result.activeDiagnostic().toInt())) {
                                presenter.showServerDownToast()
                            } else if (authPresenter.isErrorCode0Or6(result.activeDiagnostic())) {
                                presenter.showOfflineToast(false)
                            } else {
                                AppLogger.error("LoginFragment onSignInWithEmail: ${result.getMessage()}")
                                showErrorDialog(resources.getString(StringRes.sign_in_error_title), result.getMessage())
                            }
                            // The progress dialog is closed in every failure branch, after the
                            // message is shown.
                            dismissProgressDialog()
                        }
                        else -> { /* Nothing */ }
                    }
                }
            }
        )
    }

    private fun showErrorDialog(title: String, message: String?) {
        context?.let { context ->
            val builder = AlertDialog.Builder(context).apply {
                setTitle(title)
                setMessage(message)
                // The dialog has only a positive button, and the shared listener cancels the
                // dialog when it is pressed.
                setPositiveButton(android.R.string.yes, cancelListener)
            }
            builder.show()
        }
    }

    private fun showSignInProgress() {
        context?.let { context ->
            val builder = AlertDialog.Builder(context).apply {
                setMessage(resources.getString(StringRes.sign_in_progress))
                // Back press and outside touches cannot close this dialog, so only
                // dismissProgressDialog closes it.
                setCancelable(false)
            }
            // The dialog returned by show() is kept so dismissProgressDialog and onDestroyView can
            // reach it.
            progressDialog = builder.show()
        }
    }

    private fun dismissProgressDialog() {
        progressDialog?.let {
            // Skips the cancel when the dialog is already closed; a null field means nothing was
            // shown.
            if (it.isShowing) {
                it.cancel()
            }
        }
    }

    private fun signOut() {
        firebaseAuth.signOut()
    }

    private fun onLoginClicked(view: View) {
        loginViewModel.trackEventWithDefaults(eventName = "opt_submit_login")
        // Hides the keyboard from the tapped button; this step is skipped when the fragment has no
        // context.
        context?.let { KeyboardUtils.hide(view, it) }

        val email = requireView().findViewById<TextInputEditText>(ViewIds.loginEmailField).text.toString()
        val password = requireView().findViewById<TextInputEditText>(ViewIds.loginPasswordField).text.toString()

        // Both checks run before the combined test, so one tap can mark both fields. For example,
        // an empty email and an empty password put the required-field error on both layouts.
        val isEmailValid = validateEmail(email)
        val isPasswordValid = validatePassword(password)

        if (isEmailValid && isPasswordValid) {
            // Arguments are passed as password, false and email, in the order the view model
            // method takes them.
            loginViewModel.signInWithEmail(password, false, email)
        }
    }
}
