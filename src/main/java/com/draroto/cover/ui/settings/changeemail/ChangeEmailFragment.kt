/*
 * Shows a dialog where the user enters a new email address, checks it and submits it through the
 * shared EmailChangeViewModel, then acts on the result. The submit button and the keyboard Go
 * action both lead to submitEmail. Input that passes both checks goes to updateEmail, and the
 * observed update result then drives the loading state, the success dialog or the error handling.
 * The back button is visible only while the profile holds an email. The fromRedemption flag, read
 * in onCreate, is sent with each tracking event.
 */
package com.draroto.cover.ui.settings.changeemail

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import com.draroto.core.data.entities.UserProfile
import com.draroto.cover.architecture.ui.base.BaseDialogFragment
import com.draroto.cover.ui.auth.InputValidator
import com.draroto.cover.ui.settings.SettingsViewModel
import com.draroto.cover.ui.util.BasicDialog
import com.draroto.cover.ui.util.BasicDialogData
import app.analytics.events.EventTracker
import app.result.ActionResult
import com.draroto.unefon.R
import app.cover.device.ErrorMapper
import app.cover.device.ToastNotifier
import app.ui.profile.UserProfileViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChangeEmailFragment : BaseDialogFragment(), View.OnClickListener {

  private val settingsViewModel by sharedViewModel<SettingsViewModel>()
  private val emailValidator by sharedViewModel<InputValidator>()
  private val emailViewModel by sharedViewModel<EmailChangeViewModel>()
  private val profileViewModel by sharedViewModel<UserProfileViewModel>()
  private val analytics by inject<EventTracker>()
  private val resourceProvider by inject<ToastNotifier>()
  private val errorCodeMapper by inject<ErrorMapper>()
  private var userProfile: UserProfile? = null
  /**
   * Stays false when no arguments are supplied. On success it picks the item value "redeem" or
   * "profile".
   */
  private var fromRedemption = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let { args ->
      fromRedemption = args.getBoolean("FROM_REDEMPTION")
    }
    // This call must come after the flag is read from the arguments, because the flag is passed
    // along with the event.
    emailViewModel.trackEmailModalEvent(view = "view_change_email", fromRedemption)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_change_email, container, false)
  }

  /**
   * Both buttons are disabled while a request runs, so the user can neither resubmit nor close the
   * dialog in that time. hideLoading turns them back on and makes the bar INVISIBLE, so it keeps
   * its layout space.
   */
  private fun showLoading() {
    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
    requireView().findViewById<MaterialButton>(R.id.btn_back).isEnabled = false
    requireView().findViewById<MaterialButton>(R.id.btn_submit).isEnabled = false
  }

  private fun hideLoading() {
    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.INVISIBLE
    requireView().findViewById<MaterialButton>(R.id.btn_back).isEnabled = true
    requireView().findViewById<MaterialButton>(R.id.btn_submit).isEnabled = true
  }


  /**
   * Removes any dialog tagged "EmailConfirmationFragment", the tag that both the success and error
   * dialogs here use. It also adds the transaction to the back stack, and the caller must commit
   * it.
   */
  private fun beginFragmentTransaction(): FragmentTransaction {
    hideLoading()
    val ft = requireActivity().supportFragmentManager.beginTransaction()
    val prev = requireActivity().supportFragmentManager.findFragmentByTag(
      "EmailConfirmationFragment")
    if (prev != null) {
      ft.remove(prev)
    }
    ft.addToBackStack(null)
    return ft
  }

  private fun showBackButton() {
    requireView().findViewById<MaterialButton>(R.id.btn_back).visibility = View.VISIBLE
  }

  private fun hideBackButton() {
    requireView().findViewById<MaterialButton>(R.id.btn_back).visibility = View.INVISIBLE
  }


  /**
   * This fragment is dismissed first. After that, every profile emission that is non-null and has
   * a non-null email builds a confirmation dialog, with that email as its sub-message.
   */
  private fun showSuccessDialog() {
    hideLoading()
    dismiss()
    val confirmLiveData = profileViewModel.getProfileLiveData()
    confirmLiveData.observe(viewLifecycleOwner) {

      it?.let {
        val formattedEmail = it.email
        if (formattedEmail != null) {
          val bodyText = resources.getString(R.string.dialog_email_confirmation)


          val dialog = BasicDialog()
          val dialogData = BasicDialogData(
            title = R.string.dialog_email_confirmation_title,
            buttonLabel = R.string.dialog_email_confirmation_button,
            message = bodyText,
            subMessage = formattedEmail,
          )
          dialog.arguments = bundleOf("dialogData" to dialogData)

          dialog.onConfirm = {
            dialog.dismiss()
          }
          dialog.show(requireActivity().supportFragmentManager, "EmailConfirmationFragment")
        }
      }
    }
    // The success event is sent at once, without waiting for the profile observer. Its item value
    // depends only on fromRedemption.
    if (fromRedemption) {
      analytics.trackOption("opt_profile_success_modal",
        eventName = "change_email_success",
        item_value = "redeem"
      )
    } else {
      analytics.trackOption("opt_profile_success_modal",
        eventName = "change_email_success",
        item_value = "profile"
      )
    }
  }

  /**
   * A new verification prompt is shown only if none with this class-name tag is already in the
   * activity's fragment manager. This keeps repeated back presses from stacking prompts.
   */
  private fun showProfilePrompt() {
    val fragment = EmailVerificationFragment()
    val tag = EmailVerificationFragment::class.java.name
    val prev = requireActivity().supportFragmentManager.findFragmentByTag(tag)

    if (prev != null) {
      return
    }
    fragment.show(requireActivity().supportFragmentManager, tag)
  }

  /**
   * The dialog takes its title from the mapper's default error message id and its message from the
   * result. Unlike the code 0/6 path, this path closes the change-email dialog.
   */
  private fun showErrorDialog(error: ActionResult) {
    hideLoading()
    dismiss()

    val errorBasicDialog = BasicDialog()
    val basicDialogData = BasicDialogData(
      title = errorCodeMapper.defaultErrorMessageId(),
      buttonLabel = R.string.dialog_error_button,
      message = error.getMessage()
    )
    errorBasicDialog.arguments = bundleOf("dialogData" to basicDialogData)

    errorBasicDialog.show(requireActivity().supportFragmentManager, "EmailConfirmationFragment")
    emailViewModel.trackEmailModalEvent(view = "error_invalid_email", fromRedemption)
  }


  /**
   * validates an email entered for validity.
   */
  private fun submitEmail() {
    val email = requireView().findViewById<TextInputEditText>(R.id.txt_email).text.toString()

    // The checks run in order. A blank entry gets the required-field error and never reaches the
    // domain check. Each failing branch logs the same text it shows under the field. Only input
    // that passes both checks clears the error and is submitted.
    when {
      emailValidator.isBlankEmail(email) -> {
        val emailErrorInvalidText = resources.getString(R.string.error_required_field)
        analytics.logError(emailErrorInvalidText)
        requireView().findViewById<TextInputLayout>(R.id.layout_email).error =
          resources.getString(R.string.error_required_field)
      }
      !emailValidator.isValidEmailDomain(email) -> {
        val emailErrorDomainText = resources.getString(R.string.error_email_invalid)
        analytics.logError(emailErrorDomainText)
        requireView().findViewById<TextInputLayout>(R.id.layout_email).error =
          resources.getString(R.string.error_email_invalid)
      }
      else -> {
        requireView().findViewById<TextInputLayout>(R.id.layout_email).error = null
        emailViewModel.updateEmail(email, fromRedemption)
      }
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // The keyboard Go action submits just like the button. Returning true consumes that action,
    // and any other action returns false so it gets default handling.
    requireView().findViewById<TextInputEditText>(R.id.txt_email)
      .setOnEditorActionListener { _, actionId, _ ->
        when (actionId) {
          EditorInfo.IME_ACTION_GO -> {
            submitEmail()
            true
          }
          else -> false
        }
      }
    // The back button is hidden while the profile email is null or blank. userProfile is updated
    // only when an email is present, so it keeps its last value otherwise.
    profileViewModel.getProfileLiveData().observe(viewLifecycleOwner) { profile ->
      val email = profile?.email
      if (email.isNullOrBlank()) {
        hideBackButton()
      } else {
        this.userProfile = profile
        showBackButton()
      }
    }

    emailViewModel.getUpdateEmailResult().observe(viewLifecycleOwner) { result ->
      if (result == null || !result.isActive()) return@observe
      when (result.takeStatus()) {
        ActionResult.Status.PROGRESS -> {
          showLoading()
        }
        ActionResult.Status.SUCCESS -> {
          // A verification code is requested again before the confirmation dialog is shown.
          emailViewModel.resendVerificationCode()
          showSuccessDialog()
        }
        // Handles the error scenarios
        else -> {
          // If the mapper classes the diagnostic as code 0 or 6, any confirmation-tagged dialog is
          // removed and the code, converted to Int, is shown through the notifier. This fragment
          // stays open in that case. Every other status besides PROGRESS and SUCCESS goes to the
          // error dialog.
          if (errorCodeMapper.isErrorCode0Or6(result.activeDiagnostic())) {
            beginFragmentTransaction().commit()
            showErrorMessage(result.activeDiagnostic().toInt(), resourceProvider)
          } else {
            showErrorDialog(result)
          }
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Both buttons share this listener, and onClick tells them apart by view id.
    requireView().findViewById<MaterialButton>(R.id.btn_submit).setOnClickListener(this)
    requireView().findViewById<MaterialButton>(R.id.btn_back).setOnClickListener(this)
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.btn_submit -> {
        submitEmail()
      }
      // The dialog closes first. The verification prompt follows only when a current profile
      // exists and its email is unverified; a null profile skips it. The close event is tracked in
      // every case.
      R.id.btn_back -> {
        dismiss()
        val profile = settingsViewModel.getCurrentProfile()
        if (profile != null) {
          val isVerifiedEmailProfile = profile.isVerifiedEmail
          if (!isVerifiedEmailProfile) showProfilePrompt()
        }
        emailViewModel.trackEmailModalEvent(view = "close_change_email",
          fromRedemption = fromRedemption)
      }

    }
  }

  /**
   * Every way of closing (back, success, error) ends up here and triggers the settings loading
   * state.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    settingsViewModel.showLoading()
  }

}
