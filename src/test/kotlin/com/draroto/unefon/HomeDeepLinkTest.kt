package com.draroto.unefon

import androidx.navigation.findNavController
import com.draroto.cover.ui.account.AccountActivity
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
 * A signed-in user opens a push whose action names a screen; the account screen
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
    // The toolbar shows the screen's title (its list is RewardsTest's).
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
    val auth = Ui.openSignIn()
    Ui.signInWithEmail(auth, "push@example.com", "secret123")
    assertEquals(AccountActivity::class.java.name, Ui.nextStarted(auth)?.component?.className)
  }
}
