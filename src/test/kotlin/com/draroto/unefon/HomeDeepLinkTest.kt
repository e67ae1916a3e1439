package com.draroto.unefon

import androidx.navigation.findNavController
import com.draroto.cover.ui.account.AccountActivity
import com.draroto.cover.ui.auth.AuthActivity
import com.draroto.cover.ui.splash.SplashActivity
import com.facebook.internal.FacebookInitProvider
import com.onesignal.OpenedPush
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Issue 7, job 4: a signed-in user opens a push whose action names a screen; the account screen
 * the push starts routes it there (guests are sent to sign in first).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class HomeDeepLinkTest {
  @After fun tearDown() = stopKoin()

  @Test fun openedPushWithARewardsActionOpensTheRewardsScreen() {
    signInWithEmail()
    val app = RuntimeEnvironment.getApplication()
    while (shadowOf(app).nextStartedActivity != null) Unit
    // Tapped: OneSignal hands it to the opened handler the app registered at start.
    OpenedPush.open("push-1", JSONObject().put("activity_key", "rewards"))
    val account = Robolectric.buildActivity(AccountActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    Ui.settle()

    val destination = account.findNavController(R.id.navigation).currentDestination!!
    assertEquals(R.id.rewardsFragment, destination.id)
    // The toolbar shows the screen's title (its list is the rewards issue's).
    assertTrue(Ui.texts(account).toString(), "AppCompatTextView:${destination.label}" in Ui.texts(account))
  }

  /** A registered user signs in through the start screens, as AuthTest does. */
  private fun signInWithEmail() {
    BackendApp.backend.withState {
      val a = newAccount(null, null)
      setPassword(a, "secret123")
      a.email = "push@example.com"
      becomeUser(a)
    }
    val app = RuntimeEnvironment.getApplication()
    Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    Ui.idle()
    Ui.click(splash, "I already have an account")
    Ui.click(splash, "Agree")
    val auth = Robolectric.buildActivity(AuthActivity::class.java, Ui.nextStarted(splash)).setup().get()
    Ui.idle()
    Ui.clickId(auth, R.id.buttonSignInWithEmail)
    Ui.type(auth, R.id.loginEmailField, "push@example.com")
    Ui.type(auth, R.id.loginPasswordField, "secret123")
    Ui.clickId(auth, R.id.loginSubmitButton)
    assertEquals(AccountActivity::class.java.name, Ui.nextStarted(auth)?.component?.className)
  }
}
