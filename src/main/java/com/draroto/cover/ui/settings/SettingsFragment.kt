/*
 * Runs a settings screen for the cover feature, ad sounds, logout, account cancellation, legal
 * links and a support dialer. onViewCreated sets button visibility from config and preferences and
 * attaches listeners, onResume resyncs the cover switch, and onDestroyView removes the listeners
 * again. onActivityCreated observes SettingsViewModel LiveData: a failed permission status
 * unchecks the cover switch, and a successful logout status drives the OneSignal logout. Turning
 * the cover on goes through checkCoverSetup, which launches requestOverlayPermission the first
 * time and activateCover after that, keyed by the shared "tried_cover_once" preference.
 */
package com.draroto.cover.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import app.result.ActionResult
import com.draroto.unefon.R
import app.contract.AppSettings
import app.contract.NavigationHost
import app.contract.ShareHandler
import app.ui.binding.SettingsBinding
import app.balance2.NavigationViewModel
import app.earnpoints.viewmodel.EarnPointsViewModel
import com.draroto.cover.ui.permission.OverlayPermissionDialog as OverlayPermissionFragment
import com.draroto.cover.ui.util.hideKeyboard
import com.draroto.cover.ui.util.showToast
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.notifications.onesignal.OneSignalTag
import com.draroto.core.notifications.onesignal.OneSignalValue
import com.draroto.cover.architecture.ui.base.BaseFragment
import com.draroto.cover.ui.account.AccountViewModel
import com.draroto.cover.ui.settings.cancel.CancelAccountDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.onesignal.OneSignal
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : BaseFragment(R.layout.settings), View.OnClickListener {
    /**
     * This view model is scoped to the fragment, while the three sharedViewModel delegates below
     * are scoped to the activity, so their state is shared with other fragments of that activity.
     */
    override val messageSource by viewModel<NavigationViewModel>()
    private val settingsViewModel by sharedViewModel<SettingsViewModel>()
    private val coverViewModel by sharedViewModel<EarnPointsViewModel>()
    private val accountViewModel by sharedViewModel<AccountViewModel>()
    private val sharedPreferenceHelper by inject<SharedPreferenceHelper>()
    private val settingsConfig by inject<AppSettings>()
    private val launcherHelper by inject<ShareHandler>()

    private val coverManager by inject<NavigationHost>()

    /**
     * Only dismissDialog reads this, and it cancels the dialog only when it is non-null and
     * showing.
     */
    private var dialog: AlertDialog? = null

    /**
     * This is a click listener, not a checked-change listener, so only taps toggle sounds. Views
     * other than the sound switch fall through the when and are ignored.
     */
    private val coverSwitchClickListener = View.OnClickListener {

        when (it) {
            requireView().findViewById<SwitchMaterial>(R.id.settingsSoundSwitch) -> {

                settingsViewModel.toggleSounds()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Setting isChecked here fires the checked-change listener, but bindCoverSwitch acts only
        // while the switch is pressed, so this uncheck starts no setup or dismiss.
        settingsViewModel.getPermission().observe(viewLifecycleOwner, Observer { status ->
            status?.let {
                if (status == ActionResult.Status.FAILED) {
                    requireView().findViewById<SwitchCompat>(R.id.settingsCoverSwitch).isChecked = false
                }
            }
        })

        // Only results that pass isActive() are handled, and only SUCCESS and FAILED do anything.
        settingsViewModel.getStatus().observe(viewLifecycleOwner, Observer { result ->

            result?.takeIf { it.isActive() }?.let {
                when (it.takeStatus()) {
                    ActionResult.Status.SUCCESS -> {
                        // The local logout state is set and the cover hidden before the OneSignal
                        // calls, so both happen even if the tag update never calls back.
                        coverViewModel.setLoggedOut(true)

                        settingsViewModel.logout()

                        coverViewModel.hideCover(true)

                        // ONESIGNAL: Log out
                        OneSignal.removeExternalUserId()
                        // Both callbacks do the same cleanup, so logout finishes whether the tag
                        // update succeeds or fails. context?.let skips attachContext if the
                        // fragment has been detached by the time the callback arrives.
                        var vals = JSONObject()
                        vals.put(OneSignalTag.ACCOUNT_STATUS.toString(), OneSignalValue.LOGGED_OUT.toString())
                        OneSignal.sendTags(vals, object : OneSignal.ChangeTagsUpdateHandler {
                            override fun onFailure(error: OneSignal.SendTagsError) {
                                dismissDialog()
                                settingsViewModel.logout()
                                context?.let {
                                    coverManager.attachContext(it)
                                }
                            }

                            override fun onSuccess(s: JSONObject) {
                                dismissDialog()
                                settingsViewModel.logout()
                                context?.let {
                                    coverManager.attachContext(it)
                                }
                            }
                        })
                    }

                    // A failed logout leaves the user signed in and shows only a generic error
                    // toast.
                    ActionResult.Status.FAILED -> {
                        dismissDialog()
                        showToast(requireContext(), resources.getString(R.string.error_generic))
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 99 is the request code used by requestOverlayPermission. activateCover runs for any
        // resultCode and rechecks the overlay permission itself.
        if (requestCode == 99) {
            activateCover()
        }
    }

    /**
     * Dispatches by view id. Each link and support tap also reports an event under
     * "opt_settings_click" after acting.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.settingsCancelAccountButton -> {
                showCancelAccountDialog()
            }

            R.id.settingsLogoutButton -> {
                settingsViewModel.requestLogout()
            }

            R.id.menu_license -> {
                openUrl(settingsConfig.eulaUrl)

                settingsViewModel.triggerEvent("opt_settings_click", "tap_license")
            }

            R.id.settingsTermsButton -> {
                openUrl(settingsConfig.termsUrl)

                settingsViewModel.triggerEvent("opt_settings_click", "tap_terms")
            }

            R.id.menu_privacy -> {
                // privacyPolicyUrl is nullable, and orEmpty gives openUrl the non-null String it
                // requires.
                openUrl(settingsConfig.privacyPolicyUrl.orEmpty())

                settingsViewModel.triggerEvent("opt_settings_click", "tap_privacy")
            }

            R.id.settingsSupportButton -> {
                dialSupport()

                settingsViewModel.triggerEvent( "opt_settings_click", "tap_customer_care")
            }
        }
    }

    override fun onDestroyView() {
        // Listeners are cleared before super, while requireView() still returns the view.
        unbindListeners()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        settingsViewModel.triggerEvent("opt_settings", "view_settings")

        // Any stored snooze value other than the -1L default counts as snoozed. For example, a
        // stored 1700L shows the switch on even when shouldShowCover() is false.
        val snoozeTriggered = sharedPreferenceHelper.get("cover_time_snooze", -1L) != -1L

        // This runs on every resume, so a permission or cover change made elsewhere is shown on
        // return. The isPressed filter stops it from triggering setup.
        requireView().findViewById<SwitchCompat>(
            R.id.settingsCoverSwitch
        ).isChecked = settingsViewModel.shouldShowCover() || snoozeTriggered
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        SettingsBinding.bind(requireView())

        accountViewModel.loadPointInfo()

        val isGuestMode: Boolean =
            sharedPreferenceHelper["is_user_in_guest_mode", false]
        // Guest users never see the cancel-account button, and it gets no click listener.
        if (isGuestMode) {
            requireView().findViewById<MaterialButton>(
                R.id.settingsCancelAccountButton
            ).visibility = View.GONE
        } else {
            requireView().findViewById<MaterialButton>(
                R.id.settingsCancelAccountButton
            ).visibility = View.VISIBLE
            requireView().findViewById<MaterialButton>(
                R.id.settingsCancelAccountButton
            ).setOnClickListener(this)
        }

        // termsEnabled is a String, and toBoolean() is true only for "true" in any letter case.
        // Any other value hides the terms button.
        if (settingsConfig.termsEnabled.toBoolean()) {
            requireView().findViewById<MaterialButton>(R.id.settingsTermsButton).text =
                getString(R.string.secure_payments)
        } else {
            requireView().findViewById<MaterialButton>(
                R.id.settingsTermsButton
            ).visibility = View.GONE
        }

        // The cover switch reacts through a checked-change listener, unlike the sound switch,
        // which uses a click listener.
        val cb = requireView().findViewById<SwitchMaterial>(R.id.settingsCoverSwitch)
        bindCoverSwitch(cb)

        requireView().findViewById<SwitchMaterial>(R.id.settingsSoundSwitch).setOnClickListener(
            coverSwitchClickListener
        )

        requireView().findViewById<MaterialButton>(R.id.settingsTermsButton)
            .setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.menu_license)
            .setOnClickListener(this)
        requireView().findViewById<MaterialButton>(
            R.id.menu_privacy
        ).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(
            R.id.settingsSupportButton
        ).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.settingsLogoutButton).setOnClickListener(this)

        // The label is formatted with the app version. A click handler that navigates to
        // coverManager.dialogStyle is attached only in debug mode.
        requireView().findViewById<MaterialButton>(R.id.deviceModelBtn).apply {
            text = getString(R.string.stay_fit, settingsConfig.appVersion)
            if (settingsConfig.isDebugMode) {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        messageSource.navigateTo(coverManager.dialogStyle)
                    }
                })
            }
        }

        // The sound switch starts from the stored ad-sound setting. Later taps flip it through
        // toggleSounds.
        requireView().findViewById<SwitchCompat>(R.id.settingsSoundSwitch).isChecked = settingsViewModel.isAdsSoundsOn()

        // Uses the same string-to-boolean rule as termsEnabled. Anything but "true" hides the
        // support button.
        if (!settingsConfig.supportEnabled.toBoolean()) {
            requireView().findViewById<MaterialButton>(
                R.id.settingsSupportButton
            ).visibility = View.GONE
        }

        view.hideKeyboard(requireContext())
    }

    /**
     * Clears the click and checked-change listeners set in onViewCreated. requireView() throws if
     * the view is already gone, so this must run before the view is destroyed.
     */
    private fun unbindListeners() {
        requireView().findViewById<SwitchMaterial>(
            R.id.settingsCoverSwitch
        ).setOnCheckedChangeListener(null)
        requireView().findViewById<SwitchMaterial>(R.id.settingsSoundSwitch).setOnCheckedChangeListener(null)
        requireView().findViewById<SwitchMaterial>(R.id.settingsSoundSwitch)
            .setOnClickListener(null)
        requireView().findViewById<MaterialButton>(
            R.id.settingsCancelAccountButton
        ).setOnClickListener(null)
        requireView().findViewById<MaterialButton>(R.id.settingsTermsButton)
            .setOnClickListener(null)
        requireView().findViewById<MaterialButton>(R.id.menu_license)
            .setOnClickListener(null)
        requireView().findViewById<MaterialButton>(R.id.menu_privacy)
            .setOnClickListener(null)
        requireView().findViewById<MaterialButton>(
            R.id.settingsSupportButton
        )
            .setOnClickListener(null)
        requireView().findViewById<MaterialButton>(R.id.settingsLogoutButton).setOnClickListener(null)
    }

    /**
     * Safe on null or hidden dialogs: takeIf skips cancel unless the dialog is showing.
     */
    private fun dismissDialog() {
        dialog?.takeIf { it.isShowing }?.also {
            it.cancel()
        }
    }

    /**
     * resolveActivity avoids ActivityNotFoundException when no app can open the link; in that case
     * nothing happens. Inside run the receiver is the activity, so startActivity is called
     * explicitly on the fragment.
     */
    private fun openUrl(link: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(link)
        requireActivity().run {
            if (intent.resolveActivity(packageManager) != null) {
                this@SettingsFragment.startActivity(intent)
            }
        }
    }

    private fun activateCover() {
        // Below API 29 this is always false, so the cover is enabled even without overlay
        // permission. On API 29 and above a missing permission shows the dialog instead.
        val shouldShowPermission: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(requireContext())
        if (shouldShowPermission) {
            showPermissionDialog()
        } else {
            // Recording the attempt here sends later switch-ons straight to activateCover,
            // skipping requestOverlayPermission.
            sharedPreferenceHelper.put("tried_cover_once", true)

            coverViewModel.setSnoozed(true)
            coverViewModel.enableLockscreen("settings")
            coverViewModel.setLockscreenToggle(true)
        }
    }

    /**
     * On the first switch-on the flag is false, so the permission intent is launched. From then on
     * activateCover decides, because requestOverlayPermission also sets the flag.
     */
    private fun checkCoverSetup() {
        val requestPermissionOnClicked: Boolean = sharedPreferenceHelper.get("tried_cover_once", false)
        if (!requestPermissionOnClicked) {
            requestOverlayPermission()
        } else {
            activateCover()
        }
    }

    /**
     * isPressed is true only during user interaction, so programmatic isChecked changes from
     * onResume or the permission observer do not enable or dismiss the cover.
     */
    private fun bindCoverSwitch(switch: SwitchMaterial) {
        switch.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (compoundButton.isPressed) {
                if (isChecked) {
                    checkCoverSetup()
                } else {
                    coverViewModel.dismissCover("settings")
                }
            }
        }
    }

    /**
     * Shown on the activity's fragment manager with the class simple name as its tag. The event is
     * reported right after show is called.
     */
    private fun showCancelAccountDialog() {
        val cancelAccountDialog = CancelAccountDialogFragment()
        cancelAccountDialog.show(
            requireActivity().supportFragmentManager,
            CancelAccountDialogFragment::class.simpleName
        )

        settingsViewModel.triggerEvent("opt_settings_modal", "tap_cancel_account")
    }

    private fun dialSupport() {
        // The support number string is formatted with the configured locale and parsed as a Uri.
        // ACTION_DIAL only opens the dialer and places no call.
        val uri: Uri = Uri.parse(getString(R.string.customer_care_number, settingsConfig.locale))
        val intent = Intent(Intent.ACTION_DIAL, uri)

        requireActivity().run {
            if (intent.resolveActivity(packageManager) != null) {
                this@SettingsFragment.startActivity(intent)
            }
        }
    }

    /**
     * Returns silently if the fragment has no activity or getShareIntent() gives null. In both
     * cases the flag stays unset, so the next switch-on tries again.
     */
    private fun requestOverlayPermission() {
        if (activity != null) {
            val requestIntent: Intent = launcherHelper.getShareIntent() ?: return

            requestIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            // The result comes back to onActivityResult under request code 99, which then calls
            // activateCover.
            startActivityForResult(
                requestIntent,
                99
            )
            sharedPreferenceHelper.put("tried_cover_once", true)
        }
    }

    /**
     * showNow commits the dialog at once. It is skipped only when a fragment tagged
     * "SettingsFragment" exists and is visible.
     */
    private fun showPermissionDialog() {
        val fragment = requireActivity().supportFragmentManager.findFragmentByTag("SettingsFragment")
        if (fragment == null || !fragment.isVisible) {
            val dialog = OverlayPermissionFragment()
            val activity = requireActivity()
            dialog.showNow(activity.supportFragmentManager, "Permission_dialog")
        }
    }
}
