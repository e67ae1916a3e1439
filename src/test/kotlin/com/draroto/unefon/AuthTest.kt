package com.draroto.unefon

import com.draroto.cover.ui.account.AccountActivity
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import app.usecase.auth.AuthInfoUseCases
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * From the start, "I already have an account" leads to the sign-in screens;
 * a registered user signs in with email (or is refused with a wrong password), a user asks for a
 * password reset. (Sign-up is in SignUpTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class AuthTest {
  /** The stored sign-in outlives the test in a JVM-wide singleton; the app's own clear drops it. */
  @After fun tearDown() {
    KoinContextHandler.get().get<AuthInfoUseCases>().clear().blockingAwait()
    stopKoin()
  }

  private fun seedUser(email: String, password: String) = BackendApp.backend.withState {
    val a = newAccount(null, null)
    setPassword(a, password)
    a.email = email; a.name = "Ana"
    becomeUser(a)
  }

  /** Waits for the backend's answer to come back through the main looper. */
  private fun settle() = repeat(20) { Thread.sleep(100); Ui.idle() }

  @Test fun registeredUserSignsInWithEmail() {
    seedUser("ana@example.com", "secret123")
    val auth = Ui.openSignIn()
    Ui.signInWithEmail(auth, "ana@example.com", "secret123")
    assertEquals(AccountActivity::class.java.name, Ui.nextStarted(auth)?.component?.className)
  }

  @Test fun wrongPasswordShowsTheErrorAndNoAccount() {
    seedUser("bo@example.com", "secret123")
    val auth = Ui.openSignIn()
    Ui.signInWithEmail(auth, "bo@example.com", "wrong-pass")
    settle()
    val message = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    // ErrorMapper maps the backend's 400 on the login screen to the validation text.
    assertEquals(auth.getString(R.string.error_validation), message)
    assertNull(shadowOf(auth).nextStartedActivity)
  }

  @Test fun resetPasswordSendsTheRequest() {
    seedUser("dee@example.com", "secret123")
    val auth = Ui.openSignIn()
    Ui.clickId(auth, R.id.buttonSignInWithEmail)
    Ui.click(auth, "Forgot password?")
    Ui.type(auth, R.id.resetEmailField, "dee@example.com")
    Ui.clickId(auth, R.id.resetPasswordButton)
    settle()
    assertNotNull(BackendApp.backend.lastResetCode("dee@example.com"))
  }
}
