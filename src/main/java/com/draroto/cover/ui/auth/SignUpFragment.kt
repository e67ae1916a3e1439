/*
 * Runs the email sign-up screen: it reads the form, checks every field and, when all pass, sends
 * the data to the shared AuthViewModel for one of two sign-up calls. The field checks rely on
 * InputValidator and write their errors into the TextInputLayouts. The result comes back through
 * emailSignUpState, whose observer shows or hides a progress dialog, reports failures, and shows a
 * confirmation dialog on success. The birth date can only be set through a date picker, and its
 * text is parsed again on submit. The email typed at submit is kept so the success dialog can
 * display it.
 */
package com.draroto.cover.ui.auth

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.core.DrarotoLocalData as LocalData
import app.result.ActionResult
import app.resid.LayoutIds
import app.resid.StringRes
import app.resid.ViewIds
import app.contract.AppSettings
import app.contract.NavigationHost
import app.cover.device.ErrorMapper
import app.screen.Screen
import com.draroto.cover.ui.util.KeyboardUtils
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.Gender
import com.draroto.cover.ui.util.BasicDialog
import com.draroto.cover.ui.util.BasicDialogData
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignUpFragment: Fragment() {

    /**
     * Obtained with sharedViewModel, so it is scoped to the host activity and its state outlives
     * this fragment's view; signUpViewModel is scoped to this fragment.
     */
    private val authViewModel: AuthViewModel by sharedViewModel()
    private val signUpViewModel: InputValidator by viewModel()
    private val preferenceHelper: SharedPreferenceHelper by inject()
    private val dataService: ErrorMapper by inject()
    private val appConfig: AppSettings by inject()
    private val settings: NavigationHost by inject()
    /**
     * Assigned only by showProgressDialog; dismissProgressDialog checks isInitialized because a
     * failure or teardown can arrive before any progress dialog was shown.
     */
    private lateinit var progressDialog: AlertDialog
    /**
     * Lazy because resources need an attached context. This format parses the text the picker
     * writes, and serverDateFormat turns the parsed Date into the string sent on sign-up.
     */
    private val birthDateFormat by lazy { SimpleDateFormat(resources.getString(StringRes.string_format_birth_date), Locale.getDefault()) }
    private val serverDateFormat by lazy { SimpleDateFormat(resources.getString(StringRes.string_format_server_date), Locale.getDefault()) }
    /**
     * Set from the email field on every submit tap, even if validation then fails; the success
     * observer reads it as the dialog's subMessage.
     */
    private var _email: String = ""
    var email: String
        get() = _email
        set(value) {
            _email = value
        }

    // Every field is validated so that all errors are shown at once.
    private fun isFormValid(name: String, email: String, password: String, birthDate: String): Boolean {
        // Each validator runs first and is only then combined with &&, so a failure never skips a
        // later check. Example: blank name and valid email gives isNameValid=false; validateEmail
        // still runs and clears its error, and isEmailValid becomes false through the chained
        // flag.
        val isNameValid = validateName(name)
        val isEmailValid = validateEmail(email) && isNameValid
        val isPasswordValid = validatePassword(password, email) && isEmailValid
        return validateBirthDate(birthDate) && isPasswordValid
    }

    /**
     * Checks run in order and only the first failure is shown: blank first, then age; on success
     * the error is cleared with null.
     */
    private fun validateBirthDate(bd: String): Boolean {
        return when {
            signUpViewModel.isBlankBirthDate(bd) -> {
                val errorMsg = resources.getString(StringRes.error_required_field)
                authViewModel.logError(errorMsg)
                requireView().findViewById<TextInputLayout>(ViewIds.signupBirthdayLayout).error = resources.getString(StringRes.error_required_field)
                false
            }
            // The display pattern is passed so InputValidator can parse the same text the picker
            // wrote into the field.
            !signUpViewModel.isOldEnough(bd, resources.getString(StringRes.string_format_birth_date)) -> {
                // The message is filled with the configured minimum age and the app's display
                // name.
                val errorMsg = getString(StringRes.error_birth_date_age, appConfig.minimumAge, appConfig.appDisplayName)
                authViewModel.logError(errorMsg)
                requireView().findViewById<TextInputLayout>(ViewIds.signupBirthdayLayout).error = errorMsg
                false
            }
            else -> {
                requireView().findViewById<TextInputLayout>(ViewIds.signupBirthdayLayout).error = null
                true
            }
        }
    }

    /**
     * Blank is checked before the domain check, so an empty field shows "required" rather than
     * "invalid".
     */
    private fun validateEmail(email: String): Boolean {
        return when {
            signUpViewModel.isBlankEmail(email) -> {
                val errorMsg = resources.getString(StringRes.error_required_field)
                authViewModel.logError(errorMsg)
                requireView().findViewById<TextInputLayout>(ViewIds.signupEmailLayout).error = resources.getString(StringRes.error_required_field)
                false
            }
            !signUpViewModel.isValidEmailDomain(email) -> {
                val errorMsg = resources.getString(StringRes.error_email_invalid)
                authViewModel.logError(errorMsg)
                requireView().findViewById<TextInputLayout>(ViewIds.signupEmailLayout).error = resources.getString(StringRes.error_email_invalid)
                false
            }
            else -> {
                requireView().findViewById<TextInputLayout>(ViewIds.signupEmailLayout).error = ""
                true
            }
        }
    }

    /**
     * Only blankness is checked; on success the error is reset to an empty string.
     */
    private fun validateName(name: String): Boolean {
        return when {
            signUpViewModel.isBlankName(name) -> {
                val errorMsg = resources.getString(StringRes.error_required_field)
                authViewModel.logError(errorMsg)
                requireView().findViewById<TextInputLayout>(ViewIds.signupNameLayout).error = resources.getString(StringRes.error_required_field)
                false
            } else -> {
                requireView().findViewById<TextInputLayout>(ViewIds.signupNameLayout).error = ""
                true
            }
        }
    }

    /**
     * The checks are ordered, and the first rule that fails decides the message: empty, length,
     * alphanumeric, special character, then the personal-info words. The email is passed only to
     * containsPersonalInfo.
     */
    private fun validatePassword(password: String, email: String): Boolean {
        return when {
            signUpViewModel.isEmptyInput(password) -> {
                val errorMsg = resources.getString(StringRes.error_required_field)
                authViewModel.logError(errorMsg)
                requireView().findViewById<TextInputLayout>(ViewIds.signupPasswordLayout).error = resources.getString(StringRes.error_required_field)
                false
            } !signUpViewModel.hasValidLength(password) -> {
                val errorMsg = resources.getString(StringRes.error_password_length)
                authViewModel.logError(errorMsg)
                requireView().findViewById<TextInputLayout>(ViewIds.signupPasswordLayout).error = resources.getString(StringRes.error_password_length)
            false
            } !signUpViewModel.isAlphanumeric(password) -> {
                val errorMsg = resources.getString(StringRes.error_password_alphanumeric)
                authViewModel.logError(errorMsg)
                requireView().findViewById<TextInputLayout>(ViewIds.signupPasswordLayout).error = resources.getString(StringRes.error_password_alphanumeric)
                false
            } !signUpViewModel.hasSpecialCharacter(password) -> {
                val errorMsg = resources.getString(StringRes.error_password_special)
                authViewModel.logError(errorMsg)
                requireView().findViewById<TextInputLayout>(ViewIds.signupPasswordLayout).error = resources.getString(StringRes.error_password_special)
                false
            } signUpViewModel.containsPersonalInfo(
            password,
            email,
            signUpViewModel.config.carrierName.orEmpty()
        ) || signUpViewModel.containsPersonalInfo(
            password,
            email,
            signUpViewModel.config.appDisplayName.orEmpty().replace("\\s".toRegex(), "")
        ) || signUpViewModel.containsPersonalInfo(
            password,
            email,
            signUpViewModel.config.appName
        ) -> {
                // Reached when containsPersonalInfo matches carrierName, appDisplayName with
                // all whitespace removed, or appName. The three checks stop at the first match.
                val errorMsg = resources.getString(StringRes.error_password_invalid_words)
                authViewModel.logError(errorMsg)
                requireView().findViewById<TextInputLayout>(ViewIds.signupPasswordLayout).error = resources.getString(StringRes.error_password_invalid_words)
                false
            }
            else -> {
                requireView().findViewById<TextInputLayout>(ViewIds.signupPasswordLayout).error = null
                true
            } 
        }
    }

    private fun showDatePicker() {
        // DateValidatorPointBackward.now() allows only today and earlier days to be picked.
        val constraintsBuilder = CalendarConstraints.Builder()
            .setValidator(DateValidatorPointBackward.now())
            val constraints = constraintsBuilder.build()

        val basicDialogFragment = MaterialDatePicker.Builder.datePicker().apply {
             setInputMode(1)
             setTitleText(StringRes.sign_up_birth_date_title)
             setCalendarConstraints(constraints)
        }
        val pickerDialogFragment = basicDialogFragment.build()
        // MaterialDatePicker reports the selection as UTC-midnight millis. Formatting with a UTC
        // calendar and formatter keeps the written day the same as the picked day, whatever the
        // device time zone.
        pickerDialogFragment.addOnPositiveButtonClickListener { _ ->
             pickerDialogFragment.selection?.let { pastMills ->
                val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                cal.setTimeInMillis(pastMills)
                val format = SimpleDateFormat(resources.getString(StringRes.string_format_birth_date))
                format.setTimeZone(TimeZone.getTimeZone("UTC"))
                // Writing the text fires the birthday TextWatcher, which clears any earlier
                // birth-date error.
                requireView().findViewById<TextInputEditText>(ViewIds.signupBirthdayField).setText(format.format(cal.getTime()))
             }
        }
        // Focus is dropped on every close so the next tap on the field gains focus again and
        // reopens the picker through the focus listener.
        pickerDialogFragment.addOnDismissListener { _ ->
             requireView().findViewById<TextInputEditText>(ViewIds.signupBirthdayField).clearFocus()
        }
        // Shown on childFragmentManager, so the picker is tied to this fragment.
        pickerDialogFragment.show(
            childFragmentManager,
            MaterialDatePicker::class.java.simpleName
        )
    }

    /**
     * One listener instance is reused by every error dialog this fragment shows.
     */
    private val okClickListener = CancelOnPositiveListener()

    /**
     * Closes the dialog only when the positive button is pressed; other buttons are ignored.
     */
    private class CancelOnPositiveListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                dialog.cancel()
            }
        }
    }

    /**
     * Not cancelable, so back or an outside tap does not close it; only the OK button does,
     * through okClickListener.
     */
    private fun showErrorDialog(title: String, message: String) {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(title)
            setMessage(message)
            setCancelable(false)
            setPositiveButton(android.R.string.yes, okClickListener)
        }.show()
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * Not cancelable, so the user cannot leave it open over a sign-up in progress; it is closed
     * only by dismissProgressDialog.
     */
    private fun showProgressDialog() {
        val builder = AlertDialog.Builder(requireContext()).apply {
            setMessage(getString(StringRes.sign_up_progress_message))
            setCancelable(false)
        }
        progressDialog = builder.show()
    }

    /**
     * Closes the dialog only if one was created and is still on screen, so it can be called on any
     * result and on teardown.
     */
    private fun dismissProgressDialog() {
        if (this::progressDialog.isInitialized && progressDialog.isShowing) {
            progressDialog.cancel()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(LayoutIds.fragment_sign_up, container, false)
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and start again
        // with a new observer when the view is recreated.
        authViewModel.emailSignUpState.observe(viewLifecycleOwner, EmailConfirmationObserver(this))
    }

    override fun onResume() {
        super.onResume()
        authViewModel.trackEvent("opt_view_email_sign_up")
    }

    /**
     * Turns each emailSignUpState value into UI. PROGRESS shows the blocking dialog. FAILED closes
     * it and reports the error as a toast or a dialog, depending on the diagnostic code. SUCCESS
     * closes it, records the registered and authenticated state, and asks the user to check their
     * email.
     */
    private class EmailConfirmationObserver(
            private val fragment: SignUpFragment
        ) : Observer<ActionResult> {

            override fun onChanged(result: ActionResult) {
                result ?: return
                result.let {
                    // Results are handled only while isActive() returns true; other values are
                    // ignored.
                    if (it.isActive()) {
                        when (it.takeStatus()) {
                            ActionResult.Status.FAILED -> {
                                fragment.dismissProgressDialog()
                                // The code checks come in a fixed order: the first matching pair
                                // shows the generic server-down toast; the second shows the
                                // result's own message as a toast; anything else opens a blocking
                                // dialog with that message.
                                if (fragment.dataService.isErrorCode17Or13(it.activeDiagnostic().toInt())) {
                                    fragment.showToast(fragment.getString(StringRes.error_server_down))
                                } else if (fragment.dataService.isErrorCode0Or6(it.activeDiagnostic())) {
                                    fragment.showToast(it.getMessage())
                                } else {
                                    fragment.showErrorDialog(
                                        fragment.getString(StringRes.sign_up_error_title),
                                        it.getMessage()
                                    )
                                }
                            }
                            ActionResult.Status.PROGRESS -> {
                                fragment.showProgressDialog()
                            }
                            // Local flags and view-model state are updated before the dialog
                            // appears, so the account is already marked registered and
                            // authenticated while the confirmation shows.
                            ActionResult.Status.SUCCESS -> {
                                fragment.dismissProgressDialog()
                                LocalData.setIsRegisteredAccount(true)
                                fragment.authViewModel.markProfileChallengeCompleted()
                                fragment.authViewModel.markUserAuthenticated()
                                val dataMessage = fragment.getString(StringRes.dialog_email_confirmation)
                                val dialog = BasicDialog()
                                dialog.arguments = bundleOf(
                                    "dialogData" to BasicDialogData(
                                        StringRes.dialog_email_confirmation_title,
                                        StringRes.dialog_confirm_button,
                                        message = dataMessage,
                                        subMessage = fragment.email
                                    )
                                )
                                // On confirm, the guest-startup extra is removed from the activity
                                // intent before moving to the account screen, so later code
                                // reading that intent does not see it.
                                dialog.onConfirm = {
                                    val activity = dialog.requireActivity()
                                    activity.intent.removeExtra("SHOULD_STARTUP_LOGIN_AS_GUEST")
                                    fragment.authViewModel.setScreen(Screen.ACCOUNT)
                                }
                                // Shown on the activity's fragment manager, not
                                // childFragmentManager, so the dialog does not depend on this
                                // fragment's view.
                                dialog.show(
                                    fragment.requireActivity().supportFragmentManager,
                                    "EmailConfirmationFragment",
                                )
                                fragment.authViewModel.trackEvent(
                                    "opt_check_email",
                                    screenName = "signup_email"
                                )
                            }
                            else -> {}
                        }
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialTextView>(ViewIds.sign_up_for_top_text).text = getString(StringRes.sign_up_top_text, appConfig.appDisplayName)
        // Reads every field, validates it, then chooses the call by the stored
        // "is_user_authenticated" flag. Nothing is sent if any check fails.
        requireView().findViewById<MaterialButton>(ViewIds.signupSubmitButton).setOnClickListener {
            authViewModel.trackEvent("opt_email_sign_up")
            val email = requireView().findViewById<AppCompatEditText>(ViewIds.signupEmailField).text.toString()
            val password = requireView().findViewById<AppCompatEditText>(ViewIds.signupPasswordField).text.toString()
            // Maps the checked radio id to Gender; when no button is checked (id -1) or any other
            // id is checked, the result is Gender.NONE.
            val gender = when (requireView().findViewById<RadioGroup>(ViewIds.signupGenderGroup).checkedRadioButtonId) {
                ViewIds.signupGenderMale -> {
                    Gender.MALE
                } ViewIds.signupGenderFemale -> {
                Gender.FEMALE
            } else -> {
                    Gender.NONE
                }
            }
            val name = requireView().findViewById<AppCompatEditText>(ViewIds.signupNameField).text.toString()
            this.email = email
            val birthDate = requireView().findViewById<AppCompatEditText>(ViewIds.signupBirthdayField).text.toString()
            if (isFormValid(name, email, password, birthDate)) {
                // Parsed again from the field text with the same pattern the picker uses, and then
                // formatted with serverDateFormat for both sign-up calls.
                val dateFormat = birthDateFormat.parse(requireView().findViewById<AppCompatEditText>(ViewIds.signupBirthdayField).text.toString())
                // An already authenticated user goes to signUpWithProfile; otherwise
                // signUpWithEmail. The two calls take their arguments in different orders.
                when (preferenceHelper.get("is_user_authenticated", false)) {
                    true -> { authViewModel.signUpWithProfile(name, email, serverDateFormat.format(dateFormat), gender, password)
                    } else -> { authViewModel.signUpWithEmail(name, email, password, serverDateFormat.format(dateFormat), gender)
                    }
                }
            }
        }
        // A tap on the layout opens the picker as well as focus on the field, so the date can be
        // chosen even when the field already has focus.
        requireView().findViewById<TextInputLayout>(ViewIds.signupBirthdayLayout).setOnClickListener {
            showDatePicker()
        }
        // Each watcher clears its own field's error as soon as the text changes, so a stale
        // message does not stay after the user edits.
        requireView().findViewById<AppCompatEditText>(ViewIds.signupNameField).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<TextInputLayout>(ViewIds.signupNameLayout).error = ""
                }
        })
        requireView().findViewById<AppCompatEditText>(ViewIds.signupEmailField).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        requireView().findViewById<TextInputLayout>(ViewIds.signupEmailLayout).error = ""
                    }
                })
        requireView().findViewById<AppCompatEditText>(ViewIds.signupPasswordField).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<TextInputLayout>(ViewIds.signupPasswordLayout).error = ""
                }
        })
        requireView().findViewById<AppCompatEditText>(ViewIds.signupBirthdayField).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<TextInputLayout>(ViewIds.signupBirthdayLayout).error = ""
                }
        })
        // TYPE_NULL blocks typing into the birthday field, so the picker is the only way to fill
        // it and the text always matches birthDateFormat.
        requireView().findViewById<AppCompatEditText>(ViewIds.signupBirthdayField).setInputType(InputType.TYPE_NULL)
        // Hides the keyboard on both gaining and losing focus, and opens the picker only on gain.
        requireView().findViewById<AppCompatEditText>(ViewIds.signupBirthdayField).onFocusChangeListener = View.OnFocusChangeListener { it, hasFocus ->
            KeyboardUtils.hideKeyboard(it, requireContext())
            if (hasFocus) {
                showDatePicker()
            }
        }
        // Navigates to the destination supplied by the injected NavigationHost.
        requireView().findViewById<MaterialButton>(ViewIds.signupAboutButton).setOnClickListener {
            val aboutOptions = findNavController()
            aboutOptions.navigate(settings.aboutDestination)
        }
        // Hides the keyboard when the gender group gains or loses focus, so it does not stay open
        // from an earlier text field.
        requireView().findViewById<RadioGroup>(ViewIds.signupGenderGroup).setOnFocusChangeListener { it, _ ->
            KeyboardUtils.hideKeyboard(it, requireContext())
        }
    }

    /**
     * Any open progress dialog is closed before the view goes away, so it does not stay on screen
     * after this fragment's view is gone.
     */
    override fun onDestroyView() {
        dismissProgressDialog()
        super.onDestroyView()
    }
}
