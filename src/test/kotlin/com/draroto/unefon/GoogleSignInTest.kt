package com.draroto.unefon

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.usecase.auth.AuthInfoUseCases
import com.draroto.cover.ui.account.AccountActivity
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.auth.api.signin.googleSignInResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Google sign-in from the sign-in chooser. The chooser starts Google's sign-in
 * screen; its answer (an account with a server auth code the backend knows) signs the user in,
 * and a failed answer shows the app's error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class GoogleSignInTest {
  private val backend = BackendApp.backend

  @After fun tearDown() {
    KoinContextHandler.get().get<AuthInfoUseCases>().clear().blockingAwait()
    stopKoin()
  }

  @Test fun googleSignInOpensTheAccount() {
    backend.addSocialIdentity("google-oauth2", "server-code-1", "google-subject-1", "gina@example.com")
    val auth = Ui.openSignIn()
    Ui.clickId(auth, R.id.buttonSignInWithGoogle)
    // Google's sign-in screen is started; its answer comes back to the chooser.
    val signIn = shadowOf(auth).nextStartedActivityForResult
    assertEquals(SignInHubActivity::class.java.name, shadowOf(auth).nextStartedActivity.component?.className)
    shadowOf(auth).receiveResult(signIn.intent, Activity.RESULT_OK,
      googleSignInResult("google-id-token", "server-code-1", "gina@example.com"))

    val started = Ui.nextStarted(auth)
    val account = backend.withState { byEmail("gina@example.com") }
    assertEquals(setOf("google-oauth2:google-subject-1"), account?.socials)
    assertEquals(AccountActivity::class.java.name, started?.component?.className)
  }

  /** Google's screen answers with a failure (the user backed out): the app says so, no account. */
  @Test fun failedGoogleSignInShowsTheError() {
    val auth = Ui.openSignIn()
    Ui.clickId(auth, R.id.buttonSignInWithGoogle)
    val signIn = shadowOf(auth).nextStartedActivityForResult
    shadowOf(auth).nextStartedActivity
    shadowOf(auth).receiveResult(signIn.intent, Activity.RESULT_CANCELED,
      Intent().putExtra("googleSignInStatus", Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)))

    val message = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    assertEquals(auth.getString(R.string.google_sign_in_failed_message), message)
    assertNull(shadowOf(auth).nextStartedActivity)
  }
}
