package com.draroto.unefon

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.data.store.AuthInfoStore
import com.draroto.cover.ui.account.AccountActivity
import com.draroto.cover.ui.auth.AuthActivity
import com.facebook.internal.FacebookInitProvider
import com.google.android.gms.auth.api.signin.googleSignInResult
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
 * The Google branch of the forfeit warning: a guest with points signs in with a
 * Google account that belongs to another user; after the 409 warning, continuing starts Google's
 * sign-in again from the dialog, and its answer signs in to the other account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class ForfeitGoogleTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  /** Answers the Google sign-in screen the app started last with the account of [code]. */
  private fun answerGoogle(auth: FragmentActivity, code: String) {
    val signIn = shadowOf(auth).nextStartedActivityForResult
    shadowOf(auth).receiveResult(signIn.intent, Activity.RESULT_OK, googleSignInResult("google-id-token", code, "gus@example.com"))
  }

  @Test fun guestContinuesWithGoogleFromTheWarning() {
    val owner = backend.withState { newAccount(null, null).apply { email = "gus@example.com"; becomeUser(this) } }
    backend.addSocialIdentity("google-oauth2", "server-code-2", "google-subject-2", "gus@example.com")
    Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    val account = Ui.openHomeAsGuest { backend.creditPoints(it, 300) }.get()
    Ui.clickId(account, R.id.btn_menu_profile)
    Ui.click(account, account.getString(R.string.ui_profile_log_in))
    val auth = Robolectric.buildActivity(AuthActivity::class.java, Ui.nextStarted(account)).setup().get()
    Ui.idle()

    Ui.clickId(auth, R.id.buttonSignInWithGoogle)
    answerGoogle(auth, "server-code-2")
    Ui.click(auth, "Continue and sign in")
    while (shadowOf(auth).nextStartedActivity != null) Unit
    answerGoogle(auth, "server-code-2")

    assertEquals(AccountActivity::class.java.name, Ui.nextStarted(auth)?.component?.className)
    assertEquals(owner.id, KoinContextHandler.get().get<AuthInfoStore>().get().blockingGet()!!.userId)
  }
}
