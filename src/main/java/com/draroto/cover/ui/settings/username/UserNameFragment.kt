/*
 * Shows a dialog where the user edits their display name and submits it through UserNameViewModel.
 * Koin-shared view models tie it to the host activity: the profile view model fills the text
 * field, and the name view model's state stream drives the progress, success and failure views.
 * The update button and the keyboard's Go action both route into submitName, which validates the
 * name before calling updateName. Results come back only through the observed state stream. Every
 * dismissal, including those after success or failure, asks SettingsViewModel to show loading.
 */
package com.draroto.cover.ui.settings.username

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer

import com.draroto.unefon.R
import app.contract.AppSettings
import app.cover.device.ErrorMapper
import app.cover.device.ToastNotifier
import app.ui.check.CheckSuccessFragment
import app.ui.profile.UserProfileViewModel
import app.result.ActionResult
import app.analytics.events.EventTracker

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

class UserNameFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Each sharedViewModel() delegate resolves from the activity scope, so these instances outlive
     * the dialog and are shared with other screens in the same activity.
     */
    private val settingsCoordinator: SettingsViewModel by sharedViewModel()
    private val nameValidator: InputValidator by sharedViewModel()
    private val userNameViewModel: UserNameViewModel by sharedViewModel()
    private val sharedProfileViewModel: UserProfileViewModel by sharedViewModel()
    private val eventTrigger: EventTracker by inject()
    private val errorUtil: ToastNotifier by inject()
    private val exceptionHandler: ErrorMapper by inject()
    private val appConfig: AppSettings by inject()

    /**
     * Counterpart of showProgress, run on success and failure before the dialog is dismissed.
     */
    private fun hideProgress() {
        view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.INVISIBLE
        view!!.findViewById<MaterialButton>(R.id.btn_update).isEnabled = true
        view!!.findViewById<MaterialButton>(R.id.btn_cancel).isEnabled = true
    }

    /**
     * Generic failure path: the message embeds the configured support email, and this dialog
     * closes before a separate BasicDialog is shown on the activity's fragment manager, which
     * outlives this fragment.
     */
    private fun showUpdateError() {
        val errorMessage = getString(R.string.glitch_support_message, appConfig.supportEmail)
        hideProgress()
        dismiss()
        BasicDialog().apply {
            val dialogData = BasicDialogData(
                title = R.string.error_title,
                buttonLabel = R.string.accept,
                message = errorMessage
            )
            // The content travels as a fragment argument under "dialogData", so it is kept when
            // the dialog fragment is recreated.
            arguments = bundleOf("dialogData" to dialogData)
            show(
                this@UserNameFragment.requireActivity().supportFragmentManager, "UserNameUpdateFragment"
            )
        }
        eventTrigger.trackOption("opt_profile_name_modal", eventName = "change_name_failure")
    }

    /**
     * Runs while the update is in flight; disabling both buttons blocks a second submit or a
     * cancel until a terminal state arrives.
     */
    private fun showProgress() {
        view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        view!!.findViewById<MaterialButton>(R.id.btn_update).isEnabled = false
        view!!.findViewById<MaterialButton>(R.id.btn_cancel).isEnabled = false
    }

    /**
     * Success is reported in a separate CheckSuccessFragment on the activity's fragment manager,
     * tagged with its class name, after this dialog closes.
     */
    private fun showUpdateSuccess() {
        hideProgress()
        dismiss()
        val bottomSheet = CheckSuccessFragment()
        bottomSheet.show(
            requireActivity().supportFragmentManager,
            CheckSuccessFragment::class.java.simpleName
        )
        eventTrigger.trackOption("opt_profile_success_modal", eventName = "change_name_success", item_value = "profile")
    }

    /**
     * Checks the typed name with the shared InputValidator. A blank name sets and logs the field
     * error without calling the view model; otherwise the error is cleared and the update starts.
     */
    private fun submitName() {
        val name = view!!.findViewById<TextInputEditText>(
            (R.id.tiet_user_name)
        ).text.toString()
        if (nameValidator.isBlankName(name)) {
            eventTrigger.logError(resources.getString(R.string.error_required_field))
            view!!.findViewById<TextInputLayout>(R.id.til_user_name).error =
                resources.getString(R.string.error_required_field)
        } else {
            view!!.findViewById<TextInputLayout>(R.id.til_user_name).error = null
            userNameViewModel.updateName(name)
            eventTrigger.trackOption("opt_profile_name_modal", eventName = "submit_name")
        }
    }

    /**
     * Runs after onViewCreated, so view is non-null here. Both observers use viewLifecycleOwner,
     * so they stop when the view is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        sharedProfileViewModel.getProfileLiveData().observe(
            viewLifecycleOwner,
            Observer { profile ->
                val name = profile?.name
                // A null profile or null name leaves the field unchanged. Otherwise the text is
                // replaced and the cursor moved to its end; for example, "Ana" puts the cursor at
                // index 3.
                if (name != null) {
                    view!!.findViewById<TextInputEditText>(R.id.tiet_user_name)
                        .setText(Editable.Factory.getInstance().newEditable(name))
                    view!!.findViewById<TextInputEditText>(R.id.tiet_user_name)
                        .setSelection(view!!.findViewById<TextInputEditText>(R.id.tiet_user_name).text.toString().length)
                }
            })

        userNameViewModel.getState().observe(viewLifecycleOwner, Observer {
            // Null or inactive results are ignored, and takeStatus selects the branch.
            if (it != null && it.isActive()) {
                when (it.takeStatus()) {
                    ActionResult.Status.PROGRESS -> showProgress()
                    ActionResult.Status.SUCCESS -> showUpdateSuccess()
                    else -> {
                        // Errors that ErrorMapper classifies through isErrorCode0Or6 go to the
                        // inherited showErrorMessage as an Int code along with the ToastNotifier.
                        // All other errors open the generic dialog. In both cases progress is
                        // cleared and the dialog dismissed.
                        if (exceptionHandler.isErrorCode0Or6(it.activeDiagnostic())) {
                            showErrorMessage(
                                it.activeDiagnostic().toInt(),
                                errorUtil
                            )
                        } else {
                            showUpdateError()
                        }
                        it.takeStatus().name
                        hideProgress()
                        dismiss()
                    }
                }
            }
        })

        (view!!.findViewById<View>(R.id.tiet_user_name) as TextInputEditText).setOnEditorActionListener { _, action, _ ->
            when (action) {
                // The Go key submits the same way as the update button and consumes the event.
                // Other actions return false, so default handling continues.
                EditorInfo.IME_ACTION_GO -> {
                    submitName()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Only the two buttons have branches, so a click on any other view, including the name field,
     * does nothing here.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_update -> {
                submitName()
            }
            // Cancel closes the dialog without submitting, and onDismiss still runs afterwards.
            R.id.btn_cancel -> {
                dismiss()
                eventTrigger.trackOption("opt_profile_name_modal", eventName = "close_change_name")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_user_name, container, false)
    }

    /**
     * Runs on any dismissal, whether from cancel, success or failure, and each one triggers
     * showLoading on the shared settings view model.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        settingsCoordinator.showLoading()
    }

    /**
     * Wires clicks to onClick before onActivityCreated attaches the observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialButton>(R.id.btn_update).setOnClickListener(this)
        view.findViewById<MaterialButton>(R.id.btn_cancel).setOnClickListener(this)
        view.findViewById<TextInputEditText>(R.id.tiet_user_name).setOnClickListener(this)
    }
}
