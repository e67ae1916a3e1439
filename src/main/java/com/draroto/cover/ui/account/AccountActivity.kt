/*
 * Hosts the signed-in account area: a drawer, a toolbar showing the points balance and a cover
 * switch, and a navigation host whose graph starts at home. Launch intents, new intents, in-app
 * message clicks and a destination saved for later all flow into handleDeepLinkAction. For a
 * signed-out user that method stores the action and starts sign-in; otherwise it navigates or
 * opens a dialog, support or cover setup. The cover switch, the snooze dialog callbacks, the
 * overlay permission check and the shared preference keys tried_cover_once and should_show_cover
 * together decide whether cover is on. onCreate wires navigation, observers and drawer buttons,
 * onResume replays a pending destination and reconciles the switch with stored cover state, and
 * onResumeFragments checks for updates and device restrictions.
 */
package com.draroto.cover.ui.account

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import app.analytics.events.EventTracker
import com.draroto.core.data.entities.UserProfile
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.TransactionSource
import com.draroto.core.data.types.TransactionType
import app.core.DrarotoLocalData
import app.core.DeviceSecurityChecker
import app.core.RewardsViewModel as InAppConfig
import app.core.DrarotoLogger as Logger
import com.draroto.unefon.R
import com.draroto.cover.architecture.ui.extensions.initSdkIfNotInit
import com.draroto.cover.architecture.ui.extensions.startAuthActivity
import com.draroto.cover.data.viewmodels.CoverViewModel
import app.balance2.BalanceProvider as WalletViewModel
import app.domain.interactor.GetBalance
import app.cover.device.InAppMessageHandler as FirebaseInAppListener
import com.draroto.cover.managers.AccountNavigation
import com.draroto.cover.managers.AppConfig
import app.contract.ShareHandler as IntentFactory
import com.draroto.cover.managers.UpdateManager
import app.screen.Screen
import com.draroto.cover.ui.cover.CoverSettingsViewModel
import com.draroto.cover.ui.permission.OverlayPermissionDialog
import com.draroto.cover.ui.snooze.SnoozeTimerDialogFragment
import com.draroto.cover.ui.snooze.SnoozeTimerListener
import com.draroto.cover.ui.util.BasicDialog
import com.draroto.cover.ui.util.BasicDialogData
import com.draroto.cover.ui.widget.PromoViewData
import com.draroto.cover.ui.widget.PromoView
import app.flags.FeatureFlags
import app.flags.feature.AppFeature
import app.contract.AppSettings
import app.earnpoints.viewmodel.EarnPointsViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.mopub.common.MoPub
import java.text.NumberFormat
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.viewModel
import zendesk.core.AnonymousIdentity
import zendesk.core.Identity
import zendesk.core.Zendesk
import zendesk.support.CustomField
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.request.RequestActivity

/**
 * Implements SnoozeTimerListener, so the snooze dialog opened from the cover switch reports the
 * user's choice back here through onTurnOffSelected, onSnoozeSelected or onSnoozeCancelled.
 */
@Suppress("JoinDeclarationAndAssignment")
class AccountActivity :
    AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    SnoozeTimerListener {

    /**
     * Init
     */

    private lateinit var navHostFragment: NavHostFragment
    /**
     * Assigned only inside onCreate when the navigation host is found. onSupportNavigateUp reads
     * it, and Kotlin throws UninitializedPropertyAccessException if it was never assigned.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * Resolved lazily on first use, which comes after the activity is attached to its context.
     */
    private val accessibilityManager: AccessibilityManager by lazy {
        getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    }
    /**
     * Koin's viewModel delegate resolves lazily and scopes the instance to this activity.
     */
    private val accountViewModel: AccountViewModel by viewModel()
    private val earnPointsViewModel: EarnPointsViewModel by viewModel()
    /**
     * The parameter lambda reads earnPointsViewModel, so creating either the snooze or the cover
     * view model also creates the earn-points one.
     */
    private val snoozeViewModel: CoverSettingsViewModel by viewModel { parametersOf(earnPointsViewModel) }
    private val coverViewModel: CoverViewModel by viewModel { parametersOf(earnPointsViewModel) }
    /**
     * Injected lazily by Koin: nothing below is resolved until it is first read.
     */
    private val updateManager: UpdateManager by inject()
    private val remoteConfig: DeviceSecurityChecker by inject()
    private val analytics: EventTracker by inject()
    private val appSettings: AppSettings by inject()
    private val sharedPreferenceHelper: SharedPreferenceHelper by inject()
    /**
     * Its balance LiveData feeds the toolbar text, and fetchBalance is launched once from
     * onCreate.
     */
    private val walletViewModel: WalletViewModel by inject()
    private val inAppConfig: InAppConfig by inject()
    private val appConfig: AppConfig by inject()

    /**
     * Supplies the cover setup intent. launchCoverSetupIntent treats a null result as nothing to
     * launch.
     */
    private val intentFactory: IntentFactory by inject()
    /**
     * Holds the destination and action ids used by every navigate call here, plus restartApp and
     * openFromKey.
     */
    private val navigation: AccountNavigation by inject()

    /**
     * Puts the inverse of the snooze flag on the switch: snoozed true unchecks it and false checks
     * it. Setting isChecked fires coverSwitchListener, which sees no press in progress.
     */
    private val coverScreenObserver = Observer<Boolean> { isEnabled ->
        findViewById<SwitchCompat>(R.id.switch_cover_screen).isChecked = !isEnabled
    }

    /**
     * Partner taken from the data URI's partner query or from the open_partner extra.
     * processPendingDeepLink passes it to handleDeepLinkAction for a stored destination.
     */
    private var partnerName: String = ""
    /**
     * Single top keeps a destination that is already on top from being pushed a second time. Used
     * by every navigate call that passes these options.
     */
    private val navOptions = NavOptions.Builder()
        .setLaunchSingleTop(true)
        .build()

    /**
     * Reacts to both taps and programmatic isChecked changes and tells them apart by isPressed.
     * Checking always runs enableCoverIfTriedOnce and reports true to coverViewModel, so code that
     * sets isChecked = true also starts the enable path, with isTapFromHome false. Unchecking does
     * nothing unless pressed, in which case the snooze dialog decides what happens.
     */
    private val coverSwitchListener = CompoundButton.OnCheckedChangeListener { switch, isChecked ->
        if (isChecked) {
            // Counts a resume only for a real press, and only when cover_time_snooze reads
            // something other than the -1L passed as its default.
            if (switch.isPressed && sharedPreferenceHelper.get("cover_time_snooze", -1L) != -1L) {
                analytics.trackOption(option = "opt_cover", subOption = "resume_cover")
            }
            // isPressed becomes isTapFromHome, which later decides whether enableCoverFeature
            // calls setCoverEnabled on Android 10 and above.
            enableCoverIfTriedOnce(switch.isPressed)
            coverViewModel.onCoverSwitchChanged(isChecked)
        } else
            if (switch.isPressed) {
                // The dialog is not cancelable, so the user must pick turn off, a snooze time or
                // cancel. Each choice is handled by one of the callbacks below.
                showSnoozeTimerDialog()
            }
    }

    /**
     * Whether the launch intent was handled as a deep link.
     */
    private var handledIntent = false

    /**
     * In-app message click listener registered in onCreate, removed in onDestroy.
     */
    private var inAppClickListener: FirebaseInAppListener? = null

    /**
     * Helper Methods
     */

    private fun announceForAccessibility(title: String) {
        // Sends nothing when accessibility is off. Otherwise a TYPE_ANNOUNCEMENT event lets an
        // active screen reader speak the title when the destination changes or support opens.
        if (accessibilityManager.isEnabled) {
            val event = AccessibilityEvent.obtain()
            event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
            event.className = AccountActivity::class.java.name
            event.packageName = packageName
            event.text.add(title)
            accessibilityManager.sendAccessibilityEvent(event)
        }
    }

    /**
     * A non-empty action also clears the stored account destination, so a destination replayed by
     * processPendingDeepLink is dispatched once. Replacing the extras with an empty Bundle stops a
     * later read of the same intent from dispatching the go or notification extra again.
     */
    private fun clearIntentExtras(deepLink: String?) {
        if (!deepLink.isNullOrEmpty()) accountViewModel.clearAccountDestination()
        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                intent.replaceExtras(Bundle())
            }
        }
    }

    private fun closeDrawer() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * Checks the sources in a fixed order: the go extra, then the notification action extra, then
     * the last path segment of the intent data. Only the first one present is handled. Returns
     * false for a null intent or when no source is present, and true for the data path. It also
     * returns true after either extra path, because those fall through to the final intent !=
     * null. onCreate uses the result to decide whether to send the user to sign-in itself.
     */
    private fun handleIncomingIntent(): Boolean {
        val intent = intent

        if (intent != null) {
            var muuid: String? = null
            var partner: String? = null
            if (intent.hasExtra(resources.getString(R.string.go))) {
                muuid = intent.getStringExtra(resources.getString(R.string.go))
                // The go extra is dispatched without the intent, so the bonus case never calls
                // setPoints from this path.
                muuid?.let { handleDeepLinkAction(it) }
            } else if (intent.hasExtra(resources.getString(R.string.notification_action_key))) {
                muuid = intent.getStringExtra(resources.getString(R.string.notification_action_key))
                // Passing the intent lets the bonus case read its point count from this same
                // intent.
                muuid?.let { handleDeepLinkAction(it, null, intent) }
            } else if (intent.data != null && !intent.data!!.lastPathSegment.isNullOrEmpty()) {
                muuid = intent.data?.lastPathSegment
                // A missing partner query becomes an empty string. The value is kept in
                // partnerName and written under deeplink_workaround_for_partner before dispatch.
                partner = intent.data?.getQueryParameter("partner") ?: ""
                partnerName = partner
                if (muuid != null) {
                    sharedPreferenceHelper.put("deeplink_workaround_for_partner", partnerName)
                    handleDeepLinkAction(muuid, partnerName)
                    return true
                }
            } else {
                return false
            }
        }
        return intent != null
    }

    /**
     * Single dispatcher for every deep-link source. When the user is not authenticated, the action
     * is stored as the account destination and sign-in starts; processPendingDeepLink replays it
     * after sign-in. Otherwise the navigation host is looked up. If it is missing, nothing happens
     * and the extras stay in place. The action is compared against string resources, and unmatched
     * values fall to home. partner matters only for the partner case and intent only for the bonus
     * points.
     */
    private fun handleDeepLinkAction(action: String, partner: String? = "", intent: Intent? = null) {
        Logger.debug("AccountActivity - handleDeepLinkingData : action is $action")
        if (!accountViewModel.isUserAuthenticated()) {
            Logger.error("User is not authenticated. Moving to AuthActivity.")
            accountViewModel.setAccountDestination(action)
            startAuthActivity(false, accountViewModel.getAuthActivityKey())
            return
        }
        val navHost =
            supportFragmentManager.findFragmentById(R.id.navigation) as NavHostFragment?
        navHost?.let {
            val nav = it.navController
            when (action) {
                // Bonus dialog: the base data carries appConfig.getBonusPoints(). When an intent
                // is passed, setPoints is also called with the intent's int extra under the same
                // key, reading 0 when that extra is absent.
                resources.getString(R.string.check_deep_link_u) -> {
                    val dialog = BasicDialog()
                    val viewData = BasicDialogData(
                        title = R.string.you_earned_points_title,
                        message = getString(R.string.bonus_points_my_rewards_dialog),
                        points = appConfig.getBonusPoints(),
                        transactionType = TransactionType.BONUS.toString(),
                        transactionSource = TransactionSource.APP.toString()
                    )
                    dialog.arguments = bundleOf("dialogData" to viewData)
                    dialog.setMessage(getString(R.string.onesignal_basicdialog_message))
                    if (intent != null) {
                        dialog.setPoints(intent.getIntExtra(resources.getString(R.string.check_deep_link_u), 0))
                    }
                    dialog.show(supportFragmentManager, "youEarnedPointsFragment")
                }
                // Runs the same enable path as the switch, with isTapFromHome false, and then
                // reads tried_cover_once, which that path may have just set.
                resources.getString(R.string.deep_link_cover) -> {
                    enableCoverIfTriedOnce(false)
                    val tookCoverTour = sharedPreferenceHelper.get("tried_cover_once", false)
                    if (tookCoverTour) launchCoverSetupIntent()
                }
                resources.getString(R.string.deep_link_home) -> {
                    // runOnUiThread runs the block at once when already on the main thread and
                    // posts it otherwise. The in-app message callback also calls this method.
                    runOnUiThread {
                        nav.navigate(navigation.homeAction)
                    }
                }
                resources.getString(R.string.deep_link_cover_setup) -> {
                    val intent = intentFactory.getShareIntent()
                    startActivity(intent)
                }
                resources.getString(R.string.deep_link_rewards) -> {
                    runOnUiThread {
                        nav.navigate(navigation.rewards, null, navOptions)
                    }
                }
                resources.getString(R.string.deep_link_interests) ->
                    runOnUiThread {
                        nav.navigate(navigation.interests, null, navOptions)
                    }
                resources.getString(R.string.check_deep_link_support) -> {
                    openZendeskSupport()
                }
                resources.getString(R.string.deep_link_settings) -> {
                    runOnUiThread {
                        nav.navigate(navigation.settings, null, navOptions)
                    }
                }
                resources.getString(R.string.deep_link_profile) ->
                    runOnUiThread {
                        nav.navigate(navigation.profile, null, navOptions)
                    }
                resources.getString(R.string.deep_link_history) ->
                    runOnUiThread {
                        nav.navigate(navigation.history, null, navOptions)
                    }
                // The partner string reaches home under open_partner. A caller that passed null
                // puts a null string into the bundle.
                resources.getString(R.string.deep_link_partner) -> {
                    val bundle = Bundle()
                    bundle.putString("open_partner", partner)
                    runOnUiThread {
                        nav.navigate(navigation.home, bundle, navOptions)
                    }
                }
                else -> {
                    // Any action that matches none of the resource strings lands on home through
                    // the home action.
                    runOnUiThread {
                        nav.navigate(navigation.homeAction)
                    }
                }
            }

            // clear intent
            clearIntentExtras(action)
        }
    }

    /**
     * Uses the delete-user dialog text with a restart message beneath it. Confirm restarts the app
     * through navigation.restartApp and does nothing if the dialog no longer has a context.
     */
    private fun showRestartDialog() {
        val errorMessage = getString(R.string.dialog_please_restart_app)
        val dialog = BasicDialog()
        val viewData = BasicDialogData(
            title = R.string.delete_user_dialog_title,
            message = getString(R.string.delete_user_dialog_message),
            subMessage = errorMessage
        )
        dialog.arguments = bundleOf("dialogData" to viewData)
        dialog.onConfirm = {
            dialog.context?.let {
                navigation.restartApp(it)
            }
        }
        dialog.show(supportFragmentManager, "restartDialog")
    }

    /**
     * Opens only when the Zendesk SDK reports itself initialised; otherwise it logs and returns
     * without telling the user. Each request carries two custom fields, the app version and the
     * Android SDK level, whose field ids come from string resources. toLong throws
     * NumberFormatException if either resource is not a whole number.
     */
    private fun openZendeskSupport() {
        if (Zendesk.INSTANCE.isInitialized) {
            analytics.trackOption(option = "opt_support", subOption = "view_support")
            val requestActivityConfig =
                RequestActivity.builder().withCustomFields(
                    listOf(
                        CustomField(resources.getString(R.string.zendesk_form_app_version_id).toLong(), appConfig.getAppVersion()),
                        CustomField(resources.getString(R.string.zendesk_form_android_version_id).toLong(), Build.VERSION.SDK_INT.toString())
                    )
                )
                    .withTags(resources.getString(R.string.zendesk_ticket_tag))
                    .config()
            // The request configuration is handed to the help center screen, so a request raised
            // from there carries the fields and tag above.
            HelpCenterActivity.builder()
                .show(this, listOf(requestActivityConfig))
        } else {
            Logger.error("AccountActivity - openZendesk() : Could not open Zendesk's HelpCenterActivity")
        }
    }

    /**
     * The apply block only touches the switch, and the function returns whatever
     * setPermissionRequired returns. Unchecking here does not open the snooze dialog, because
     * coverSwitchListener acts on false only when the switch is pressed.
     */
    private fun setCoverScreenOff() = snoozeViewModel.setPermissionRequired(false).apply {
        findViewById<SwitchCompat>(R.id.switch_cover_screen).isChecked = false
    }

    /**
     * Checking the switch fires coverSwitchListener with no press. That runs
     * enableCoverIfTriedOnce(false) and onCoverSwitchChanged(true) on top of the enableCover call
     * made here.
     */
    private fun enableCoverScreen() = snoozeViewModel.enableCover("home").apply {
        findViewById<SwitchCompat>(R.id.switch_cover_screen).isChecked = true
        snoozeViewModel.trackEvent("dooa_permission_clicked", "enable_cover_success", null)
    }

    /**
     * Shown through the updateManager callback registered in onCreate once an update has
     * downloaded. The snackbar stays until tapped: tapping its body only dismisses it, while the
     * restart action calls completeUpdate. The downloaded event is tracked once per display and
     * the restart event once per action tap.
     */
    private fun popupSnackbarForCompleteUpdate() {
        val snack = Snackbar.make(
                findViewById<DrawerLayout>(R.id.drawer_layout),
                resources.getString(R.string.new_version_ready),
                Snackbar.LENGTH_INDEFINITE
        )

        // Tapping the snackbar dismisses it
        snack.view.setOnClickListener { snack.dismiss() }

        snack.setAction(resources.getString(R.string.new_version_ready_restart)) {
            updateManager.completeUpdate()

            analytics.trackOption(
                    option = "view_update_app",
                    subOption = "update_restart_prompt",
                    item_value = "home",
                    eventName = "flex_update_restart"
            )
        }

        snack.setActionTextColor(ContextCompat.getColor(this, android.R.color.white))
        snack.show()

        analytics.trackOption(
                option = "view_update_app",
                subOption = "update_downloaded",
                item_value = "home",
                eventName = "flex_update_downloaded"
        )
    }

    private fun checkOverlayPermission(isTapFromHome: Boolean) {
        // Below Android 10 the feature is enabled without consulting canDrawOverlays. From Android
        // 10 on, a missing overlay permission shows the non-cancelable overlay dialog instead.
        val deviceSupportsOverlays = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
        if (deviceSupportsOverlays || Settings.canDrawOverlays(this)) {
            enableCoverFeature(isTapFromHome)
        } else {
            showOverlayPermissionDialog()
        }
    }

    /**
     * The first attempt goes to the cover setup screen and later attempts go through the overlay
     * permission check.
     */
    private fun enableCoverIfTriedOnce(isTapFromHome: Boolean) {
        val hasTriedCover = sharedPreferenceHelper.get("tried_cover_once", false)
        if (!hasTriedCover) {
            launchCoverSetupIntent()
        } else {
            checkOverlayPermission(isTapFromHome)
        }
    }

    /**
     * Marks cover as tried, then calls setCoverEnabled(true) only for a press on the home switch
     * or below Android 10. enableCover("home") runs in every case. Example: a programmatic check
     * on Android 12 reaches enableCover without setCoverEnabled.
     */
    private fun enableCoverFeature(isTapFromHome: Boolean) {
        sharedPreferenceHelper.put("tried_cover_once", true)
        if (isTapFromHome || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            snoozeViewModel.setCoverEnabled(true)
        }
        snoozeViewModel.enableCover("home")
    }

    /**
     * Replays the action stored while the user was signed out. handleDeepLinkAction clears it
     * through clearIntentExtras, so the calls from onCreate and onResume together dispatch it only
     * once.
     */
    private fun processPendingDeepLink() {
        if (accountViewModel.isUserAuthenticated()) {
            val pendingAction = accountViewModel.getAccountDestination()
            if (!pendingAction.isNullOrEmpty()) {
                handleDeepLinkAction(accountViewModel.getAccountDestination()!!, partnerName)
            }
        }
    }

    /**
     * Sets tried_cover_once before launching, so the next attempt goes to the permission check
     * even if the intent turns out null. CLEAR_TOP with SINGLE_TOP reuses an instance of the
     * target already in the task instead of stacking a new one. The result comes back to
     * onActivityResult under request code 99.
     */
    private fun launchCoverSetupIntent() {
        sharedPreferenceHelper.put("tried_cover_once", true)
        val intent = intentFactory.getShareIntent() ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivityForResult(intent, 99)
    }

    /**
     * Shown from onResumeFragments when developer options are on and the BLOCK_DEVELOPERS flag is
     * enabled. It uses the Permission_dialog tag, as the rooted and overlay dialogs also do.
     */
    private fun showDeveloperModeDialog() {
        val errorMessage = getString(R.string.error_developer_mode_message)
        val dialog = BasicDialog()
        val viewData = BasicDialogData(
            title = R.string.developer_mode_title,
            message = getString(R.string.developer_mode_message),
            subMessage = errorMessage,
            disableButtonAction = true
        )

        dialog.arguments = bundleOf("dialogData" to viewData)
        dialog.onConfirm = {
            // A tap only closes the dialog once isDeveloperOptionsEnabled reports false. Otherwise it
            // stays up.
            if (!remoteConfig.isDeveloperOptionsEnabled(true)) {
                dialog.dismiss()
            }
        }
        dialog.show(supportFragmentManager, "Permission_dialog")
    }

    /**
     * The logo and the up arrow are opposites: the logo shows on home and the up arrow on every
     * other handled destination. Both lookups are null-safe, so a layout without the toolbar or
     * logo is skipped.
     */
    private fun setToolbarVisibility(isVisible: Boolean) {
        findViewById<Toolbar>(R.id.toolbar)?.findViewById<ImageView>(R.id.iv_toolbar_logo)?.visibility = (if (isVisible) View.VISIBLE else View.GONE)
        supportActionBar?.setDisplayHomeAsUpEnabled(!isVisible)
    }

    private fun showOverlayPermissionDialog() {
        val bundle = Bundle().apply { putString("screen_name", "home") }
        val permissionDialogFragment = OverlayPermissionDialog()
        permissionDialogFragment.arguments = bundle
        permissionDialogFragment.isCancelable = false
        permissionDialogFragment.show(supportFragmentManager, "Permission_dialog")
    }

    /**
     * Hides the heart, title and balance as INVISIBLE, which keeps their space, but always sets
     * the cover switch to GONE. The home case shows the switch again afterwards through
     * showCoverSwitchView.
     */
    private fun setHomeHeaderVisible(isVisible: Boolean) {
        findViewById<ImageView>(R.id.iv_heart).visibility = (if (isVisible) View.VISIBLE else View.INVISIBLE)
        findViewById<AppCompatTextView>(R.id.homeToolbarTitle)?.visibility =
            (if (isVisible) View.VISIBLE else View.INVISIBLE)
        findViewById<AppCompatTextView>(R.id.homeToolbarBalanceText)?.visibility = (if (!isVisible) View.INVISIBLE else View.VISIBLE)
        findViewById<SwitchCompat>(R.id.switch_cover_screen).visibility = View.GONE
    }

    /**
     * Has only a title and a sub-message, with no confirm handler. The rooted check in
     * onResumeFragments can show it again on each resume.
     */
    private fun showRootedDeviceDialog() {
        val errorMessage = getString(R.string.error_rooted_mode_message)
        val dialog = BasicDialog()
        val viewData = BasicDialogData(
            title = R.string.rooted_title,
            subMessage = errorMessage
        )

        dialog.arguments = bundleOf("dialogData" to viewData)
        dialog.markRewardSeen()
        dialog.show(supportFragmentManager, "Permission_dialog")
    }

    /**
     * Registers this activity as the listener before showing. The tap is tracked with tapped_from
     * set to home.
     */
    private fun showSnoozeTimerDialog() {
        SnoozeTimerDialogFragment().apply {
            setListener(this@AccountActivity)
            isCancelable = false
            show(supportFragmentManager, "SnoozeTimerDialogFragment")
        }
        analytics.trackOption(option = "opt_cover", metadata = mapOf("tapped_from" to "home"), subOption = "tap_snooze", item_value = "home")
    }

    /**
     * Uses GONE rather than INVISIBLE, so the switch takes the space the header gave up.
     */
    private fun showCoverSwitchView() {
        // Hide home header and show the cover switch
        findViewById<ImageView>(R.id.iv_heart).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.homeToolbarTitle)?.visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.homeToolbarBalanceText)?.visibility = View.GONE
        findViewById<SwitchCompat>(R.id.switch_cover_screen).visibility = View.VISIBLE
    }

    private fun openWithKey(keyData: String) {
        navigation.openFromKey(this, keyData)
    }

    /**
     * Callback from SnoozeTimerDialogFragment: cover turned off
     */
    override fun onTurnOffSelected() {
        // The press has already unchecked the switch. This stops cover through turnOffCover and
        // tells coverViewModel that cover is off.
        snoozeViewModel.turnOffCover("home")
        coverViewModel.onCoverSwitchChanged(false)
    }

    /**
     * Callback from SnoozeTimerDialogFragment: user selected snooze time
     */
    override fun onSnoozeSelected(snoozeInMillis: Long) {
        // Stops cover before scheduling the snooze. The duration is tracked in whole minutes,
        // truncated: 90,000 ms gives 1 and 30,000 ms gives 0.
        snoozeViewModel.stopCover()
        snoozeViewModel.snoozeCover(snoozeInMillis)
        val durationInMinutes = TimeUnit.MILLISECONDS.toMinutes(snoozeInMillis)
        analytics.trackOption(
            option = "opt_lockscreen_snoozed",
            scheduleMetaData = mapOf("snooze_duration" to durationInMinutes.toInt()),
            item_value = "home",
            eventName = "snooze_timer"
        )
        coverViewModel.onCoverSwitchChanged(false)
    }

    /**
     * Callback from SnoozeTimerDialogFragment: snooze cancelled
     */
    override fun onSnoozeCancelled() {
        // Cancel restores the active state and resumes cover. The switch itself is not re-checked
        // here.
        snoozeViewModel.setCoverActive(true)
        snoozeViewModel.resumeCover()
    }

    /**
     * Navigation Drawer
     */

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Items only close the drawer; drawer navigation is done by the button listeners set in
        // onCreate.
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true with nothing added leaves the options menu empty.
        return true
    }

    /**
     * Back Stack
     */
    override fun onSupportNavigateUp(): Boolean {
        // Uses appBarConfiguration, so top-level destinations open the drawer and the others go up
        // the back stack.
        val navController = findNavController(R.id.navigation)
        return navController.navigateUp(appBarConfiguration)
    }

    /**
     * Android calls this only for configuration changes the activity declares it handles itself.
     * Each such change shows the restart dialog.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        showRestartDialog()
    }

    /**
     * Lifecycle
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Three request codes are handled. 42 and 43 are tracked as force_update and flex_update,
        // and 99 is the cover setup started by launchCoverSetupIntent.
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 42) {
            // Clears the in-progress flag for any result under 42. A non-OK result is tracked as
            // update_later and the update check runs again.
            updateManager.setUpdateInProgress(false)

            if (resultCode != Activity.RESULT_OK) {
                analytics.trackOption(
                    option = "view_update_app",
                    subOption = "update_later",
                    item_value = "home",
                    eventName = "force_update"
                )
                updateManager.checkForUpdate(this, supportFragmentManager, false)
            } else if (resultCode == Activity.RESULT_OK) {
                analytics.trackOption(
                    option = "view_update_app",
                    subOption = "update_now",
                    item_value = "home",
                    eventName = "force_update"
                )
            }
        } else if (requestCode == 43) {
            // Only success is tracked here; any other result records nothing.
            if (resultCode == Activity.RESULT_OK) {
                analytics.trackOption(
                    option = "view_update_app",
                    subOption = "update_now",
                    item_value = "home",
                    eventName = "flex_update"
                )
            }
        }

        if (requestCode == 99) {
            // After cover setup returns, any result code goes to the overlay check with
            // isTapFromHome false.
            checkOverlayPermission(false)
        }
    }

    /**
     * The content view must exist before the findViewById calls below, and the graph is set before
     * the destination listener, observers and drawer buttons are attached. Everything after the
     * nav host lookup runs only if that fragment is found, including deep-link handling, observers
     * and in-app messaging registration.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_BetterRewards)
        setContentView(R.layout.activity_account)

        // White status bar. From API 23 the light-status-bar flag turns its icons dark so they
        // stay visible on white.
        window.statusBarColor = Color.WHITE

        updateManager.setOnUpdateDownloaded {
            popupSnackbarForCompleteUpdate()
        }

        if (Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Below API 23 dark icons are not available; these flags let the window draw the
            // status bar background itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        /**
         * -----------
         *  Navigation
         * -----------
         */

        // Set toolbar support for backstack
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        if (findViewById<SwitchCompat>(R.id.switch_cover_screen) != null) {
            // Attached before any observer sets isChecked, so every later check or uncheck goes
            // through coverSwitchListener.
            findViewById<SwitchCompat>(R.id.switch_cover_screen).setOnCheckedChangeListener(coverSwitchListener)
        }

        val navHost =
            supportFragmentManager.findFragmentById(R.id.navigation) as NavHostFragment?

        navHost?.let { _navHostFragment ->
            navHostFragment = _navHostFragment
            val navController = navHostFragment.navController
            val inflater = navController.navInflater
            // The graph id and start destination both come from AccountNavigation, so home is the
            // start destination whatever the graph resource declares.
            val graph = inflater.inflate(navigation.account_graph)
            graph.startDestination = navigation.home

            navHostFragment.navController.graph = graph

            val nav = navHostFragment.navController

            // Update the toolbar header title based on where we are.
            appBarConfiguration = AppBarConfiguration(
                navigation.topLevelDestinations,
                findViewById<DrawerLayout>(R.id.drawer_layout)
            )

            nav.let { _navController ->
                NavigationUI.setupActionBarWithNavController(this, _navController, appBarConfiguration)

                // Every listed destination except home announces its title, shows the header and
                // shows the up arrow. Home hides the header and shows the cover switch and the
                // logo. interestsSetup reuses the interests announcement. Destinations not listed
                // leave the toolbar as it was.
                _navController.addOnDestinationChangedListener { _, destination, _ ->
                    when (destination.id) {
                        navigation.rewards -> {
                            announceForAccessibility(getString(R.string.menu_item_title_rewards_a11y))
                            setHomeHeaderVisible(true)
                            setToolbarVisibility(false)
                        }
                        navigation.interests -> {
                            announceForAccessibility(getString(R.string.menu_item_title_interest_a11y))
                            setHomeHeaderVisible(true)
                            setToolbarVisibility(false)
                        }
                        navigation.settings -> {
                            announceForAccessibility(getString(R.string.menu_item_title_settings_a11y))
                            setHomeHeaderVisible(true)
                            setToolbarVisibility(false)
                        }
                        navigation.profile -> {
                            announceForAccessibility(getString(R.string.menu_item_title_profile_a11y))
                            setHomeHeaderVisible(true)
                            setToolbarVisibility(false)
                        }
                        navigation.home -> {
                            announceForAccessibility(getString(R.string.menu_item_title_home_a11y))
                            setHomeHeaderVisible(false)
                            // Must follow setHomeHeaderVisible, which sets the switch to GONE.
                            showCoverSwitchView()
                            setToolbarVisibility(true)
                        }
                        navigation.history -> {
                            announceForAccessibility(getString(R.string.menu_item_title_history_a11y))
                            setHomeHeaderVisible(true)
                            setToolbarVisibility(false)
                        }
                        navigation.interestsSetup -> {
                            announceForAccessibility(getString(R.string.menu_item_title_interest_a11y))
                            setHomeHeaderVisible(true)
                            setToolbarVisibility(false)
                        }
                    }
                }
            }

            /**
             * -----------
             *  Behaviours
             * -----------
             */

            // Update user profile & preferences
            accountViewModel.loadUserProfile()

            // Refresh cover settings
            snoozeViewModel.loadSettings()

            // Check for a deep link.
            // If the user is not authenticated, we will persist the intent path
            // and handover to AuthActivity. On onResume()'s callback, the pending
            // deep link will be retrieved and processed.
            // NOTE: Only process when activity is freshly created (not restored).
            handledIntent = (if (savedInstanceState == null) {
                // After recreation handledIntent is false, so a signed-out user is still sent to
                // sign-in by the check below.
                handleIncomingIntent()
            } else false)

            val partner = intent?.getStringExtra("open_partner") ?: ""
            // Worked example: an open_partner of "pre/main/offers?id=7" gives the destination
            // "offers" and partnerName "7". Without "main/" or "?" the whole string is kept.
            // Without "=" partnerName becomes the whole string. An absent extra leaves both empty,
            // so no destination is stored.
            val deepLinkWithPartner = partner.substringAfter("main/").substringBefore("?")
            // Runs after handleIncomingIntent, so it replaces any partner name that method took
            // from the data URI.
            partnerName = partner.substringAfterLast("=")
            // Stored, not dispatched: processPendingDeepLink further down picks it up.
            if (deepLinkWithPartner.isNotEmpty()) accountViewModel.setAccountDestination(deepLinkWithPartner)

            // Covers launches with no recognised source. The deep-link paths start sign-in
            // themselves when the user is signed out.
            if (!accountViewModel.isUserAuthenticated() && !handledIntent) {
                startAuthActivity(false, accountViewModel.getAuthActivityKey())
            }

            // Update UI
            accountViewModel.userProfileLiveData.observe(
                this, Observer<UserProfile> { userProfile ->
                    val isAnon = DrarotoLocalData.getIsAnon()
                    // For anonymous users, the profile's userId is saved locally on every
                    // emission.
                    if (isAnon) {
                        Logger.debug("isAnon, saving user id")
                        DrarotoLocalData.saveAnonymousId(userProfile.userId)
                    } else {
                        Logger.debug("isAnon returned false")
                    }
                    var identity: Identity
                    // Zendesk gets the name and email when both exist, and otherwise the userId as
                    // the name identifier. Either way the identity is an AnonymousIdentity, and
                    // OneSignal tags are synced before it is set.
                    if (userProfile?.name != null && userProfile.email != null) {
                        identity = AnonymousIdentity.Builder()
                            .withNameIdentifier(userProfile.name)
                            .withEmailIdentifier(userProfile.email)
                            .build()
                    } else {
                        identity = AnonymousIdentity.Builder()
                            .withNameIdentifier(userProfile.userId)
                            .build()
                    }
                    accountViewModel.syncOneSignalTags(userProfile, this)
                    Zendesk.INSTANCE.setIdentity(identity)
                }
            )

            // Maps view model events to navigation or sign-in. SIGN_UP opens the auth screen in
            // sign-up mode without the activity key, while SIGN_IN passes the key. Unlisted
            // screens are ignored.
            accountViewModel.destinationLiveData.observe(
                this,
                Observer<Screen> { event ->

                    when (event) {
                        Screen.SIGN_IN -> {
                            startAuthActivity(false, accountViewModel.getAuthActivityKey())
                        }
                        Screen.SIGN_UP -> {
                            startAuthActivity(true)
                        }
                        Screen.SETTING -> {
                            nav.navigate(navigation.settings, null, navOptions)
                        }
                        Screen.PROFILE -> {
                            nav.navigate(navigation.profile, null, navOptions)
                        }
                        Screen.POP_UP_TO_SETTING -> {
                            // Pops back to settings and keeps settings itself on the stack.
                            nav.popBackStack(navigation.settings, false)
                        }
                        Screen.TUTORIAL_INTRO -> {
                            // Tutorial intro and welcome both open the same key through
                            // navigation.openFromKey.
                            val snoozeFor = resources.getString(R.string.key_boolean_from_settings)
                            openWithKey(snoozeFor)
                        }
                        Screen.WELCOME -> {
                            val snoozeFor = resources.getString(R.string.key_boolean_from_settings)
                            openWithKey(snoozeFor)
                        }

                        Screen.TRANSACTION_LIST ->
                            nav.navigate(navigation.history, null, navOptions)
                        Screen.ACCOUNT_CANCELLED -> {
                            // The action bar is hidden for this screen, and nothing in this
                            // activity shows it again.
                            supportActionBar?.hide()
                            nav.navigate(navigation.customization, null, navOptions)
                        }
                        else -> {
                        }
                    }
                }
            )

            // Formats with the default locale's grouping, so 12345 points shows as "12,345" in a
            // US English locale.
            walletViewModel.balance.observe(
                this,
                Observer { points ->

                    findViewById<AppCompatTextView>(R.id.homeToolbarBalanceText).text =
                        NumberFormat.getInstance().format(points)

                }
            )
            // The toolbar shows the balance on every account screen, so the signed-in account's
            // balance is read here too: a screen opened straight from a push or link has no other read.
            lifecycleScope.launch { walletViewModel.fetchBalance(GetBalance.Params.Fresh()) }

            /**
             * -----------
             * Navigation Drawer
             * -----------
             */

            findViewById<MaterialButton>(R.id.btn_menu_home).setOnClickListener {
                closeDrawer()
                // Home and history navigate by action id without navOptions, while the other
                // drawer buttons navigate to a destination with single-top options. Each button
                // closes the drawer first.
                nav.navigate(navigation.homeAction)
                analytics.trackOption(
                        option = "opt_menu",
                        subOption = "tap_home"
                )
            }

            findViewById<MaterialButton>(R.id.btn_menu_profile).setOnClickListener {
                closeDrawer()
                nav.navigate(navigation.profile, null, navOptions)
                analytics.trackOption(
                        option = "opt_menu",
                        subOption = "tap_profile"
                )
            }

            findViewById<MaterialButton>(R.id.btn_menu_history).setOnClickListener {
                closeDrawer()
                nav.navigate(navigation.historyAction)
                analytics.trackOption(
                        option = "opt_menu",
                        subOption = "tap_history"
                )
            }

            findViewById<MaterialButton>(R.id.btn_menu_redeem).setOnClickListener {
                closeDrawer()
                nav.navigate(navigation.rewards, null, navOptions)
                analytics.trackOption(
                        option = "opt_menu",
                        subOption = "tap_redeem"
                )
            }

            findViewById<MaterialButton>(R.id.btn_menu_interests).setOnClickListener {
                closeDrawer()
                nav.navigate(navigation.interests, null, navOptions)
                analytics.trackOption(
                        option = "opt_menu",
                        subOption = "tap_interests"
                )
            }

            findViewById<MaterialButton>(R.id.btn_menu_settings).setOnClickListener {
                closeDrawer()
                nav.navigate(navigation.settings, null,
                    navOptions)
                analytics.trackOption(
                        option = "opt_menu",
                        subOption = "tap_settings"
                )
            }

            findViewById<MaterialButton>(R.id.btn_menu_support).setOnClickListener {
                closeDrawer()
                // Support opens a separate screen, so its title is announced here rather than by
                // the destination listener.
                announceForAccessibility(resources.getString(R.string.menu_item_title_support_a11y))
                openZendeskSupport()
                analytics.trackOption(
                        option = "opt_menu",
                        subOption = "tap_support"
                )
            }

            // Placed after the navigation setup so a stored destination can navigate. onResume
            // calls it again, but by then the first successful dispatch has cleared the
            // destination.
            processPendingDeepLink()
            // true runs enableCoverScreen and false runs setCoverScreenOff. Both also set the
            // switch and so pass through coverSwitchListener.
            snoozeViewModel.getShouldShowCover().observe(
                this,
                Observer { shouldShowCover ->

                    if (shouldShowCover) {
                        enableCoverScreen()
                    } else {
                        setCoverScreenOff()
                    }
                }
            )

            accountViewModel.screenLiveData.observe(
                this,
                Observer { event ->

                    when (event) {
                        // This menu sign-out passes the restart key too, like the navigation
                        // event sign-out.
                        Screen.SIGN_UP -> startAuthActivity(false, accountViewModel.getAuthActivityKey())
                        Screen.INTEREST ->
                            nav.navigate(navigation.interests, null, navOptions)
                        Screen.SUPPORT -> {
                            openZendeskSupport()
                        }
                        else -> {
                        }
                    }
                }
            )

            snoozeViewModel.getIsSnoozed().observe(this, coverScreenObserver)

            // Initialise promotions
            val showPromoCard = appConfig.getShowPromoCard()
            // The value is parsed with toBoolean, which gives true only for "true" in any letter
            // case, so "1" or "yes" leave the card hidden.
            if (showPromoCard.toBoolean()) {
                // The promo view sits inside the drawer's NavigationView and keeps its layout
                // visibility unless it is enabled here.
                val promoView = findViewById<NavigationView>(R.id.nav_view).findViewById<PromoView>(R.id.promo)
                promoView.bindData(
                    PromoViewData(
                        icon = appConfig.getPromoImage(),
                        title = appConfig.getPromoTitle(),
                        publisher = appConfig.getPromoMessage(),
                        packageId = appConfig.getPromoCta(),
                        trackingLink = appConfig.getPromoUrl()
                    ),
                    analytics
                )

                // Make the view visible
                promoView.visibility = View.VISIBLE
            }

            // In-app message clicks go through the same handleDeepLinkAction, with the default
            // partner and no intent.
            val listener = FirebaseInAppListener(
                object : MessageListener {
                    override fun show(activityKey: String) {
                        Logger.debug("FirebaseInAppListener turnOnLockscreen")
                        handleDeepLinkAction(activityKey)
                    }
                }, inAppConfig
            )
            // The listener is kept in inAppClickListener so onDestroy can remove it from the
            // in-app messaging singleton.
            accountViewModel.registerInAppMessaging()
            FirebaseInAppMessaging.getInstance().addClickListener(listener)
            inAppClickListener = listener
            // Initialise MoPub Advertising SDK
            MoPub().initSdkIfNotInit(this, appSettings)
        }
    }

    /**
     * Lifecycle
     */
    override fun onDestroy() {
        // Removed before super.onDestroy so the singleton drops its reference to this activity.
        // The rewarded-initialized flag is reset on every destroy, including recreation.
        inAppClickListener?.let { FirebaseInAppMessaging.getInstance().removeClickListener(it) }
        inAppClickListener = null
        super.onDestroy()
        DrarotoLocalData.setRewardedIsIntialized(false)
    }

    /**
     * Uses the same source order as handleIncomingIntent, with three differences. Every dispatch
     * passes the new intent, the data path passes the partner query as it is (possibly null), and
     * an intent with no source still dispatches an empty action. The activity's stored intent is
     * not replaced here, so clearIntentExtras clears the extras of the original launch intent, and
     * partnerName is not updated.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent != null)
            when {
                intent.hasExtra(resources.getString(R.string.go)) -> {
                    val action = intent.getStringExtra(resources.getString(R.string.go))
                    action?.let {
                        handleDeepLinkAction(it, null, intent)
                    }
                }
                intent.hasExtra(resources.getString(R.string.notification_action_key)) -> {
                    val action = intent.getStringExtra(resources.getString(R.string.notification_action_key))
                    action?.let {
                        handleDeepLinkAction(it, null, intent)
                    }
                }
                intent.data != null && !intent.data!!.lastPathSegment.isNullOrEmpty() -> {
                    handleDeepLinkAction(
                        intent.data?.lastPathSegment.toString(),
                        intent.data?.getQueryParameter("partner"), intent
                    )
                }
                else -> {
                    handleDeepLinkAction("")
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Replays a destination stored while signed out, for example on returning from sign-in.
        processPendingDeepLink()

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Clears every notification this app has posted whenever the screen resumes.
        notificationManager.cancelAll()

        snoozeViewModel.refreshCoverState()
        val shouldShowCover = sharedPreferenceHelper.get("should_show_cover", false)
        // From Android 10, a stored cover-on with no overlay permission is switched off and marked
        // as needing permission. Otherwise the switch mirrors should_show_cover. Any isChecked
        // change here passes through coverSwitchListener with no press.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(this) && shouldShowCover) {
            sharedPreferenceHelper.put("should_show_cover", false)
            val coverSwitch = findViewById<SwitchCompat>(R.id.switch_cover_screen)
            coverSwitch?.isChecked = false

            snoozeViewModel.setPermissionRequired(true)
        } else {
            findViewById<SwitchCompat>(R.id.switch_cover_screen)?.isChecked = shouldShowCover
        }
        // The snooze end time defaults to now, so with no stored value the comparison is false.
        // isCoverOn is read after the block above, which may have just set it to false. Example: a
        // stored end of 1,000 with now at 2,000 turns cover back on and checks the switch, while a
        // stored end of 3,000 changes nothing unless should_show_cover is already true.
        val currentTime = System.currentTimeMillis()
        val COVER_SNOOZE_END_TIME = sharedPreferenceHelper.get("cover_snooze_END_time", currentTime)
        val isCoverOn = sharedPreferenceHelper.get("should_show_cover", false)
        if (isCoverOn || COVER_SNOOZE_END_TIME < currentTime) {
            sharedPreferenceHelper.put("should_show_cover", true)
            findViewById<SwitchCompat>(R.id.switch_cover_screen).isChecked = true
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()

        // The check runs on each resume until updateManager reports it done. A non-OK result under
        // 42 also triggers another check from onActivityResult.
        if (!updateManager.isUpdateChecked()) {
            updateManager.checkForUpdate(this, supportFragmentManager, false)
        }

        // The rooted check takes priority, so at most one restriction dialog is shown per resume.
        // Each dialog needs both its device check and its feature flag.
        if (remoteConfig.isDeviceRooted(false) && FeatureFlags.isFeatureEnabled(AppFeature.BLOCK_ROOTED_DEVICES)) {
            // The user has rooted their device, so restrict what can be done.
            this.showRootedDeviceDialog()
        } else if (remoteConfig.isDeveloperOptionsEnabled(false) && FeatureFlags.isFeatureEnabled(AppFeature.BLOCK_DEVELOPERS)) {
            // The user has a developer mode device, so restrict what can be done.
            this.showDeveloperModeDialog()
        }
    }
}
