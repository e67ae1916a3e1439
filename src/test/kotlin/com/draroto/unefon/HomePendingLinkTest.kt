package com.draroto.unefon

import android.widget.TextView
import androidx.navigation.findNavController
import com.draroto.cover.ui.account.AccountActivity
import com.draroto.cover.ui.auth.AuthActivity
import com.facebook.internal.FacebookInitProvider
import com.onesignal.OpenedPush
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A guest opens a push whose action names a screen; the account screen sends the
 * guest to sign in and keeps the action, which opens its screen once the guest has signed in,
 * with the signed-in account's balance.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class HomePendingLinkTest {
  @After fun tearDown() = stopKoin()

  @Test fun guestsPushActionOpensItsScreenAfterSignIn() {
    val account = BackendApp.backend.withState {
      val a = newAccount(null, null)
      setPassword(a, "secret123")
      a.email = "later@example.com"
      becomeUser(a)
      a
    }
    BackendApp.backend.creditPoints(account.id, 640)
    val app = RuntimeEnvironment.getApplication()
    Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    Ui.openHomeAsGuest()
    while (shadowOf(app).nextStartedActivity != null) Unit

    OpenedPush.open("push-2", JSONObject().put("activity_key", "history"))
    Robolectric.buildActivity(AccountActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    Ui.settle()
    val toAuth = shadowOf(app).nextStartedActivity
    assertEquals(AuthActivity::class.java.name, toAuth?.component?.className)
    val auth = Robolectric.buildActivity(AuthActivity::class.java, toAuth).setup().get()
    Ui.idle()
    Ui.clickId(auth, R.id.buttonSignInWithEmail)
    // A guest is warned first that signing in forfeits the guest points.
    Ui.clickId(auth, R.id.dialog_forfeiting_points_btn_cancel)
    Ui.type(auth, R.id.loginEmailField, "later@example.com")
    Ui.type(auth, R.id.loginPasswordField, "secret123")
    Ui.clickId(auth, R.id.loginSubmitButton)
    val signedIn = Robolectric.buildActivity(AccountActivity::class.java, Ui.nextStarted(auth)).setup().get()
    Ui.settle()

    assertEquals(R.id.historyFragment, signedIn.findNavController(R.id.navigation).currentDestination!!.id)
    // History's toolbar shows the signed-in account's balance, not the guest's.
    assertEquals("640", signedIn.findViewById<TextView>(R.id.homeToolbarBalanceText).text.toString())
  }
}
