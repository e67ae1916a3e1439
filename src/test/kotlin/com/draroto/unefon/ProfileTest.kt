/*
 * Tests the profile and settings screens end to end against the in-process backend. seedUser
 * writes users straight into backend state, and signIn drives the splash, the AuthActivity email
 * form and the account screen, building each activity from the intent the previous one started.
 * Guests come from onboarding's clicks instead. The app answers on other threads through the main
 * looper, so settle waits a fixed 2 s and waitFor polls up to 5 s, both in 100 ms steps of sleep
 * and idle. Assertions compare backend state read through withState with what the screens show.
 */
package com.draroto.unefon

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.data.store.AuthInfoStore
import app.usecase.auth.AuthInfoUseCases
import com.draroto.cover.ui.account.AccountActivity
import com.draroto.cover.ui.auth.AuthActivity
import com.draroto.cover.ui.splash.SplashActivity
import com.facebook.internal.FacebookInitProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A registered user signs in with email through the app and opens the
 * profile and settings from the account's menu; a guest's profile offers sign-up and log-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class ProfileTest {
  private val backend = BackendApp.backend

  /**
   * The clear is resolved from Koin, so it has to run before stopKoin; otherwise the stored
   * sign-in would carry into the next test.
   */
  @After fun tearDown() {
    KoinContextHandler.get().get<AuthInfoUseCases>().clear().blockingAwait()
    stopKoin()
  }

  /** A user the backend knows, with a verified email and an unverified phone; returns its id. */
  private fun seedUser(email: String, password: String) = backend.withState {
    // The account is shaped inside one withState block and becomeUser runs after its fields are
    // set. The block's last expression, the id, is what seedUser returns. verifiedPhone is not set
    // here, and the profile test expects the phone checkmark hidden.
    val a = newAccount(null, null)
    setPassword(a, password)
    a.email = email; a.name = "Ana"; a.verifiedEmail = true; a.phone = "+15550001111"
    becomeUser(a)
    a.id
  }

  private fun launch(firstText: String = "Get started"): FragmentActivity {
    val app = RuntimeEnvironment.getApplication()
    // The provider is set up before the splash is built, so it already exists when the splash's
    // code runs.
    Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    // firstText marks the screen to wait for: "Get started" on a fresh start, "Next" when the app
    // should reopen straight on the tutorial, as after logout.
    return Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get().also { waitForText(it, firstText) }
  }

  /** Splash, "I already have an account", Agree, email sign-in: the account screen. */
  private fun signIn(email: String, password: String): FragmentActivity {
    val splash = launch()
    Ui.click(splash, "I already have an account")
    Ui.click(splash, "Agree")
    // AuthActivity is built from the intent the splash started after Agree.
    val auth = Robolectric.buildActivity(AuthActivity::class.java, Ui.nextStarted(splash)).setup().get()
    Ui.idle()
    Ui.clickId(auth, R.id.buttonSignInWithEmail)
    Ui.type(auth, R.id.loginEmailField, email)
    Ui.type(auth, R.id.loginPasswordField, password)
    Ui.clickId(auth, R.id.loginSubmitButton)
    // The !! fails the test at once if the submit started no activity.
    return account(Ui.nextStarted(auth)!!)
  }

  private fun account(intent: android.content.Intent): FragmentActivity {
    assertEquals(AccountActivity::class.java.name, intent.component?.className)
    // The class-name check fails early if sign-in led somewhere else. settle then gives the
    // account's backend calls about 2 s to land.
    return Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get().also { settle() }
  }

  /** Waits for the backend's answers to come back through the main looper. */
  private fun settle() = repeat(20) { Thread.sleep(100); Ui.idle() }

  /** Background work answers through the main looper; waits until done (at most 5 s). */
  private fun waitFor(done: () -> Boolean) {
    // Up to 50 checks 100 ms apart, so about 5 s. Running out of time returns silently, which is
    // why callers assert again afterwards.
    repeat(50) { if (done()) return; Thread.sleep(100); Ui.idle() }
  }

  /**
   * The text counts when it is found under any root view Ui.roots returns for the activity.
   */
  private fun waitForText(activity: FragmentActivity, text: String) =
    waitFor { Ui.roots(activity).any { Ui.find(it, text) != null } }

  private fun text(activity: FragmentActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()
  private fun shown(activity: FragmentActivity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

  @Test fun profileShowsNameEmailPhoneAndVerifiedMarks() {
    val account = openProfile("ana@example.com")
    assertEquals(listOf("Ana", "ana@example.com", "+15550001111"),
      listOf(text(account, R.id.textViewUserName), text(account, R.id.textViewUserEmailAddress), text(account, R.id.textViewUserPhoneNumber)))
    // The expected pair is the email checkmark shown and the phone checkmark hidden, matching
    // seedUser's verified email and unverified phone.
    assertEquals(true to false, shown(account, R.id.email_checkmark) to shown(account, R.id.phone_checkmark))
  }

  /**
   * Onboarding's clicks register a guest and open the account screen (once a test JVM: the device
   * id the app registers outlives the test in the app's singletons).
   */
  private fun guestAccount(): FragmentActivity {
    val splash = launch()
    // The same four clicks onboarding uses to register a guest.
    for (step in listOf("Get started", "Next", "Got it", "Agree")) Ui.click(splash, step)
    return account(Ui.nextStarted(splash)!!)
  }

  @Test fun guestProfileOffersSignUpAndLogIn() {
    val account = guestAccount()
    Ui.clickId(account, R.id.btn_menu_profile)
    // For a guest, the guest-mode layout is shown and the logged-in layout hidden.
    assertEquals(true to false, shown(account, R.id.profile_guest_mode) to shown(account, R.id.profile_logged_in))
    Ui.click(account, account.getString(R.string.ui_profile_sign_up))
    val started = Ui.nextStarted(account)!!
    assertEquals(AuthActivity::class.java.name, started.component?.className)
    // The sign-up button opens AuthActivity with TO_SIGN_UP set to true, so the sign-up form opens
    // rather than log-in.
    assertEquals(true, started.getBooleanExtra("TO_SIGN_UP", false))
  }

  /** Signed in, the profile open from the account's menu, showing the backend's name. */
  private fun openProfile(email: String): FragmentActivity {
    seedUser(email, "secret123")
    val account = signIn(email, "secret123")
    Ui.clickId(account, R.id.btn_menu_profile)
    // The profile fills in after the backend answers, so the name from seedUser is waited for.
    waitFor { text(account, R.id.textViewUserName) == "Ana" }
    return account
  }

  private fun dialogShown(activity: FragmentActivity, tag: String) =
    activity.supportFragmentManager.findFragmentByTag(tag) != null

  @Test fun changedNameReachesTheBackend() {
    val account = openProfile("name@example.com")
    Ui.clickId(account, R.id.changeNameLayout)
    Ui.type(account, R.id.tiet_user_name, "Anita")
    Ui.clickId(account, R.id.btn_update)
    // The success dialog is found by its fragment tag; the backend is only checked once it shows.
    waitFor { dialogShown(account, "CheckSuccessFragment") }
    assertEquals("Anita", backend.withState { byEmail("name@example.com")!!.name })
    assertEquals(true, dialogShown(account, "CheckSuccessFragment"))
    assertEquals("Anita", text(account, R.id.textViewUserName))
  }

  @Test fun changedEmailReachesTheBackendAndAVerificationIsSent() {
    val account = openProfile("old@example.com")
    Ui.clickId(account, R.id.changeEmailLayout)
    Ui.type(account, R.id.txt_email, "new@example.com")
    Ui.clickId(account, R.id.btn_submit)
    // The wait ends once the backend holds an email code for the new address.
    waitFor { backend.withState { byEmail("new@example.com")?.emailCode } != null }
    val user = backend.withState { byEmail("new@example.com") }
    assertEquals(false, user?.verifiedEmail)
    // The new address waits as pendingEmail, and the stored code equals the last one the backend
    // sent.
    assertEquals("new@example.com" to backend.lastEmailCode(), user!!.pendingEmail to user.emailCode)
    assertEquals(true, dialogShown(account, "EmailConfirmationFragment"))
  }

  @Test fun changedPasswordSignsIn() {
    val account = openProfile("pass@example.com")
    Ui.clickId(account, R.id.changePasswordLayout)
    Ui.type(account, R.id.txt_current_password, "secret123")
    Ui.type(account, R.id.txt_new_password, "Garden#2024")
    Ui.clickId(account, R.id.btn_submit)
    // The backend must accept the new password for this user.
    waitFor { backend.withState { checkPassword(byEmail("pass@example.com")!!, "Garden#2024") } }
    assertEquals(true, backend.withState { checkPassword(byEmail("pass@example.com")!!, "Garden#2024") })
  }

  @Test fun phoneIsVerifiedBySmsAndAWrongCodeIsRefused() {
    // Cleared first so the wait below sees the code this test's submit produces, not one left by
    // an earlier test.
    backend.withState { lastSmsCode = null }
    val account = openProfile("phone@example.com")
    Ui.clickId(account, R.id.changePhoneLayout)
    Ui.type(account, R.id.phoneNumberField, "+15550002222")
    Ui.clickId(account, R.id.phoneNumberSubmitButton)
    waitFor { backend.lastSmsCode() != null && dialogShown(account, "SmsVerificationDialogFragment") }
    val code = backend.lastSmsCode()!!

    // The wrong code is chosen to differ from the real one: if the backend sent "000000", "111111"
    // is typed; otherwise "000000".
    Ui.type(account, R.id.smsDialogPinField, if (code == "000000") "111111" else "000000")
    Ui.clickId(account, R.id.smsDialogSubmitButton)
    // The label sits in the SMS dialog, so it is looked up under each root and the first match is
    // taken.
    val error = { Ui.roots(account).firstNotNullOfOrNull { it.findViewById<TextView>(R.id.smsDialogErrorLabel) } }
    waitFor { error()?.visibility == View.VISIBLE }
    // ErrorMapper maps the backend's 400 on the code screen to the validation text.
    assertEquals(account.getString(R.string.error_validation), error()?.takeIf { it.visibility == View.VISIBLE }?.text?.toString())
    // A refused code must leave the phone unverified on the backend.
    assertEquals(false, backend.withState { byEmail("phone@example.com")!!.verifiedPhone })

    Ui.type(account, R.id.smsDialogPinField, code)
    Ui.clickId(account, R.id.smsDialogSubmitButton)
    waitFor { backend.withState { byEmail("phone@example.com")!!.verifiedPhone } }
    val user = backend.withState { byEmail("phone@example.com")!! }
    assertEquals("+15550002222" to true, user.phone to user.verifiedPhone)
    // With the phone dialogs closed, the profile's rows answer again.
    Ui.clickId(account, R.id.changeNameLayout)
    assertEquals(true, dialogShown(account, "UserNameFragment"))
  }

  private fun switchOn(activity: FragmentActivity) =
    activity.findViewById<android.widget.CompoundButton>(R.id.settingsSoundSwitch).isChecked

  /** The URL a tap on this settings link opens (a browser is there to take it). */
  private fun opened(activity: FragmentActivity, label: String, url: String): String? {
    // Registering this package for the exact VIEW intent with this URL makes the intent resolvable
    // on the shadow package manager.
    val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
    shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser)
    Ui.click(activity, label)
    // Reading nextStartedActivity consumes the intent. Any started intent whose action is not VIEW
    // yields null.
    return shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString
  }

  @Test fun settingsKeepTheSoundsChoiceAndOpenTheLinks() {
    seedUser("sounds@example.com", "secret123")
    val account = signIn("sounds@example.com", "secret123")
    Ui.clickId(account, R.id.btn_menu_settings)
    assertEquals(true, switchOn(account))
    // The switch starts on. After the toggle, going home and back to settings shows whether the
    // off state was kept.
    Ui.clickId(account, R.id.settingsSoundSwitch)
    Ui.clickId(account, R.id.btn_menu_home)
    Ui.clickId(account, R.id.btn_menu_settings)
    assertEquals(false, switchOn(account))

    // The URL the helper registers is the one the started VIEW intent must carry.
    assertEquals("https://example.com/eula", opened(account, "License agreement", "https://example.com/eula"))
    assertEquals("https://example.com/privacy", opened(account, "Privacy policy", "https://example.com/privacy"))
  }

  @Test fun logOutFromSettingsEndsTheSession() {
    val id = seedUser("bye@example.com", "secret123")
    val account = signIn("bye@example.com", "secret123")
    Ui.clickId(account, R.id.btn_menu_settings)
    Ui.click(account, "Log out")
    val token = { KoinContextHandler.get().get<AuthInfoStore>().get().blockingGet()?.token.orEmpty() }
    waitFor { token().isEmpty() }
    // The backend's token map has user ids as values, so a value equal to this id means a token of
    // this user is still live.
    assertEquals("the backend still takes the user's token", false, backend.withState { tokens.containsValue(id) })
    assertEquals("the token is still stored", "", token())
    // Opened again, the app starts over in its start flow (the tutorial) instead of the account.
    val started = shadowOf(RuntimeEnvironment.getApplication())
    // Drains every intent started so far, so the null check below sees only what the relaunch
    // starts.
    while (started.nextStartedActivity != null) Unit
    // The relaunch waits for "Next", the tutorial's text, instead of "Get started".
    val again = launch("Next")
    assertNull("the app reopened on another screen", started.nextStartedActivity)
    assertEquals("the tutorial is not shown", true, Ui.roots(again).any { Ui.find(it, "Next") != null })
  }
}
