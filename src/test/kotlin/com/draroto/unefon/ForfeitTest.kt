package com.draroto.unefon

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.data.store.AuthInfoStore
import com.draroto.cover.ui.account.AccountActivity
import com.draroto.cover.ui.auth.AuthActivity
import com.draroto.cover.ui.auth.SignInChooserFragment
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.FacebookInitProvider
import com.facebook.login.facebookLoginResult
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
 * A guest with points signs in with a Facebook login that belongs to another
 * account; the backend refuses (409) and the app asks before the guest's points are forfeited.
 * Keeping the points stays the guest; continuing signs in to the other account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class ForfeitTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  private fun userId() = KoinContextHandler.get().get<AuthInfoStore>().get().blockingGet()!!.userId

  /** The Facebook button, then Facebook's answer for [token]; waits for the forfeit dialog. */
  private fun facebookSignIn(auth: FragmentActivity, token: String, subject: String) {
    Ui.clickId(auth, R.id.buttonSignInWithFacebook)
    val chooser = auth.supportFragmentManager.findFragmentById(R.id.authNavHostFragment)!!.childFragmentManager.fragments
      .first { it is SignInChooserFragment }
    chooser.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_OK,
      facebookLoginResult(token, auth.getString(R.string.facebook_app_id), subject))
    repeat(50) { if (Ui.roots(auth).none { Ui.find(it, "Keep my points") != null }) { Thread.sleep(100); Ui.idle() } }
  }

  @Test fun guestSigningInToAnotherAccountIsAskedAndForfeitsItsPoints() {
    val owner = backend.withState { newAccount(null, null).apply { email = "owner@example.com"; becomeUser(this) } }
    backend.creditPoints(owner.id, 40)
    val ownerPoints = backend.balanceOf(owner.id)
    backend.addSocialIdentity("facebook", "fb-token-2", "fb-subject-2", "owner@example.com")
    Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    val account = Ui.openHomeAsGuest { backend.creditPoints(it, 300) }.get()
    val guest = userId()
    val guestPoints = backend.balanceOf(guest)

    // The guest's profile: "Log in" opens the sign-in chooser.
    Ui.clickId(account, R.id.btn_menu_profile)
    Ui.click(account, account.getString(R.string.ui_profile_log_in))
    val auth = Robolectric.buildActivity(AuthActivity::class.java, Ui.nextStarted(account)).setup().get()
    Ui.idle()

    facebookSignIn(auth, "fb-token-2", "fb-subject-2")
    Ui.click(auth, "Keep my points")
    assertEquals(guest, userId())

    facebookSignIn(auth, "fb-token-2", "fb-subject-2")
    val message = Ui.roots(auth).firstNotNullOf { it.findViewById<TextView>(R.id.forfeitMessageLabel) }.text.toString()
    assertEquals(auth.getString(R.string.loc_profile11, "$guestPoints"), message)
    // The guest's account screen asked for sign-in meanwhile; only what comes next counts.
    while (shadowOf(auth).nextStartedActivity != null) Unit
    Ui.click(auth, "Continue and sign in")

    assertEquals(AccountActivity::class.java.name, Ui.nextStarted(auth)?.component?.className)
    assertEquals(owner.id, userId())
    assertEquals(ownerPoints to guestPoints, backend.balanceOf(owner.id) to backend.balanceOf(guest))
  }
}
