package com.draroto.unefon

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.usecase.auth.AuthInfoUseCases
import com.draroto.cover.ui.account.AccountActivity
import com.draroto.cover.ui.auth.AuthActivity
import com.draroto.cover.ui.splash.SplashActivity
import com.facebook.internal.FacebookInitProvider
import com.google.android.gms.auth.api.signin.googleSignInResult
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
 * Issue 6, job 6: Google sign-in from the sign-in chooser. The chooser starts Google's sign-in
 * screen; its answer (an account with a server auth code the backend knows) signs the user in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class GoogleSignInTest {
  private val backend = BackendApp.backend

  @After fun tearDown() {
    KoinContextHandler.get().get<AuthInfoUseCases>().clear().blockingAwait()
    stopKoin()
  }

  /** Splash, "I already have an account", Agree: the sign-in chooser. */
  private fun openSignIn(): FragmentActivity {
    val app = RuntimeEnvironment.getApplication()
    Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    Ui.idle()
    Ui.click(splash, "I already have an account")
    Ui.click(splash, "Agree")
    return Robolectric.buildActivity(AuthActivity::class.java, Ui.nextStarted(splash)).setup().get().also { Ui.idle() }
  }

  @Test fun googleSignInOpensTheAccount() {
    backend.addSocialIdentity("google-oauth2", "server-code-1", "google-subject-1", "gina@example.com")
    val auth = openSignIn()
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
}
