/*
 * Drives e-mail sign-up and Facebook sign-in through the app's own screens under Robolectric and
 * checks each outcome in BackendApp.backend's state. openSignIn walks from the launcher to
 * AuthActivity's sign-in chooser and openSignUpForm goes on to the e-mail form; each test then
 * reads the account back through withState and checks which activity the app started next.
 */
package com.draroto.unefon

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.usecase.auth.AuthInfoUseCases
import com.draroto.cover.ui.account.AccountActivity
import com.draroto.cover.ui.auth.AuthActivity
import com.draroto.cover.ui.auth.SignInChooserFragment
import com.draroto.cover.ui.splash.SplashActivity
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.FacebookInitProvider
import com.facebook.login.facebookLoginResult
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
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
 * From the start, "I already have an account", Agree, "New here? Sign up", "Sign
 * up with email": the sign-up form registers the user on the backend and the account opens; a
 * birth date under the minimum age is refused. Also Facebook sign-in from the sign-in chooser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class SignUpTest {
  private val backend = BackendApp.backend

  /**
   * Koin refuses a second start while one is running, so it is stopped here for the next test's
   * Application.
   */
  @After fun tearDown() {
    KoinContextHandler.get().get<AuthInfoUseCases>().clear().blockingAwait()
    stopKoin()
  }

  /** Splash, "I already have an account", Agree: the sign-in chooser. */
  private fun openSignIn(): FragmentActivity {
    val app = RuntimeEnvironment.getApplication()
    // Set up before the splash, so the Facebook SDK is initialised by the time the chooser's
    // Facebook button exists.
    Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    // Up to 50 rounds of 100 ms plus looper idling until onboarding's first screen shows; the loop
    // never fails by itself, since Ui.click below waits again and asserts.
    repeat(50) { if (Ui.roots(splash).none { Ui.find(it, "Get started") != null }) { Thread.sleep(100); Ui.idle() } }
    Ui.click(splash, "I already have an account")
    Ui.click(splash, "Agree")
    val auth = Robolectric.buildActivity(AuthActivity::class.java, Ui.nextStarted(splash)).setup().get()
    Ui.idle()
    return auth
  }

  /** The sign-in chooser's "New here? Sign up", then the sign-up chooser's email form. */
  private fun openSignUpForm(): FragmentActivity {
    val auth = openSignIn()
    Ui.click(auth, "New here? Sign up")
    Ui.click(auth, "Sign up with email")
    return auth
  }

  /**
   * Today minus yearsAgo years and one more day, written as MM/dd/yyyy with US digits:
   * birthDate(30) is the day before the 30th anniversary, so the age is just past 30 and never
   * sits on the boundary day.
   */
  private fun birthDate(yearsAgo: Int): String {
    val date = Calendar.getInstance().apply { add(Calendar.YEAR, -yearsAgo); add(Calendar.DAY_OF_MONTH, -1) }
    return SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date.time)
  }

  @Test fun newUserSignsUpWithEmailAndTooYoungIsRefused() {
    val auth = openSignUpForm()
    Ui.type(auth, R.id.signupNameField, "Nia")
    Ui.type(auth, R.id.signupEmailField, "nia@example.com")
    Ui.type(auth, R.id.signupPasswordField, "Garden#2024")
    Ui.click(auth, "Female")

    Ui.type(auth, R.id.signupBirthdayField, birthDate(10))
    Ui.clickId(auth, R.id.signupSubmitButton)
    val error = auth.findViewById<TextInputLayout>(R.id.signupBirthdayLayout).error?.toString()
    assertEquals(auth.getString(R.string.error_birth_date_age, "18", "Unefon"), error)
    // A refused date must leave the backend without an account for this address.
    assertNull("a too young user was registered", backend.withState { byEmail("nia@example.com") })

    Ui.type(auth, R.id.signupBirthdayField, birthDate(30))
    Ui.clickId(auth, R.id.signupSubmitButton)
    // Same form with only the date changed; Continue appears once the backend answers, so the test
    // waits for it for up to 50 rounds.
    repeat(50) { if (Ui.roots(auth).none { Ui.find(it, "Continue") != null }) { Thread.sleep(100); Ui.idle() } }
    Ui.click(auth, "Continue")

    val account = backend.withState { byEmail("nia@example.com") }!!
    assertEquals("Nia" to "FEMALE", account.name to account.gender)
    assertEquals(false, account.guest)
    assertEquals(AccountActivity::class.java.name, Ui.nextStarted(auth)?.component?.className)
  }

  /** The Facebook button, then Facebook's answer with a token the backend knows. */
  @Test fun facebookSignInOpensTheAccount() {
    backend.addSocialIdentity("facebook", "fb-token-1", "fb-subject-1", "fb@example.com")
    val auth = openSignIn()
    Ui.clickId(auth, R.id.buttonSignInWithFacebook)
    // The chooser sits in the nav host's child fragment manager, not in the activity's own.
    val chooser = auth.supportFragmentManager.findFragmentById(R.id.authNavHostFragment)!!.childFragmentManager.fragments
      .first { it is SignInChooserFragment }
    // Facebook's login screen never runs: its result goes straight to the fragment with the Login
    // request code that the Facebook callback manager answers to.
    chooser.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_OK,
      facebookLoginResult("fb-token-1", auth.getString(R.string.facebook_app_id), "fb-subject-1"))
    val started = Ui.nextStarted(auth)
    val account = backend.withState { byEmail("fb@example.com") }
    // The backend records a social link as provider:subject.
    assertEquals(setOf("facebook:fb-subject-1"), account?.socials)
    assertEquals(AccountActivity::class.java.name, started?.component?.className)
  }
}
