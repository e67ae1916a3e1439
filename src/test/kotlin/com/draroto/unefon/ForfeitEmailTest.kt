package com.draroto.unefon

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
 * Issue 6, job 6, the e-mail branch of the forfeit warning: a guest choosing "Sign in with
 * email" is warned first; continuing opens the e-mail form, which signs in to the other account.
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
    Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    val account = Ui.openHomeAsGuest().get()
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

    assertEquals(AccountActivity::class.java.name, Ui.nextStarted(auth)?.component?.className)
    assertEquals(owner.id, KoinContextHandler.get().get<AuthInfoStore>().get().blockingGet()!!.userId)
  }
}
