package com.draroto.unefon

import android.widget.TextView
import app.data.store.AuthInfoStore
import com.draroto.cover.ui.account.AccountActivity
import com.draroto.cover.ui.auth.AuthActivity
import com.facebook.internal.FacebookInitProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The e-mail branch of the forfeit warning: a guest choosing "Sign in with
 * email" is warned first; continuing opens the e-mail form, which signs in to the other account,
 * whose home shows that account's balance.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class ForfeitEmailTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  @Test fun guestIsWarnedBeforeTheEmailFormAndSignsIn() {
    val owner = backend.withState {
      newAccount(null, null).apply { setPassword(this, "secret123"); email = "eve@example.com"; becomeUser(this) }
    }
    backend.creditPoints(owner.id, 90)
    Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    val home = Ui.openHomeAsGuest { backend.creditPoints(it, 75) }
    // The guest leaves the app and comes back a few times; each return reads the balance again.
    repeat(5) { home.pause().resume(); Ui.settle() }
    val account = home.get()
    Ui.clickId(account, R.id.btn_menu_profile)
    Ui.click(account, account.getString(R.string.ui_profile_log_in))
    val auth = Robolectric.buildActivity(AuthActivity::class.java, Ui.nextStarted(account)).setup().get()
    Ui.idle()

    Ui.clickId(auth, R.id.buttonSignInWithEmail)
    Ui.click(auth, "Continue and sign in")
    Ui.type(auth, R.id.loginEmailField, "eve@example.com")
    Ui.type(auth, R.id.loginPasswordField, "secret123")
    while (shadowOf(auth).nextStartedActivity != null) Unit
    Ui.clickId(auth, R.id.loginSubmitButton)

    val started = Ui.nextStarted(auth)
    assertEquals(AccountActivity::class.java.name, started?.component?.className)
    assertEquals(owner.id, KoinContextHandler.get().get<AuthInfoStore>().get().blockingGet()!!.userId)

    // The account's home and toolbar show its 90 points, not the guest's 75.
    val signedIn = Robolectric.buildActivity(AccountActivity::class.java, started).setup().get()
    Ui.settle()
    assertEquals("90" to "90", signedIn.findViewById<TextView>(R.id.mainTitle).text.toString() to
      signedIn.findViewById<TextView>(R.id.homeToolbarBalanceText).text.toString())
  }
}
