/*
 * Checks that a guest holding points who signs up with Google keeps its own backend account. The
 * test seeds a Google identity in BackendApp's backend, opens the home as a guest and credits that
 * guest, then reads the guest's id from the Koin-held AuthInfoStore. It goes from the profile's
 * sign-up item to AuthActivity and hands back a Google result that carries the seeded server code.
 * It then checks that the same guest record now has the email and the social link, and that its
 * balance has not changed.
 */
package com.draroto.unefon

import android.app.Activity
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
 * The sign-up chooser: a guest with points signs up with a new Google account
 * from its profile's "Sign up"; the guest's backend account becomes the user's, points and all.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class GuestGoogleSignUpTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  @Test fun guestSigningUpWithGoogleKeepsItsAccountAndPoints() {
    backend.addSocialIdentity("google-oauth2", "server-code-3", "google-subject-3", "hal@example.com")
    Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    val account = Ui.openHomeAsGuest { backend.creditPoints(it, 300) }.get()
    // This runs after the home is open, so the stored auth info belongs to the registered guest;
    // the `!!` fails the test if nothing was stored.
    val guest = KoinContextHandler.get().get<AuthInfoStore>().get().blockingGet()!!.userId
    // The balance is read before sign-up, so the final check compares the account with its own
    // earlier balance.
    val points = backend.balanceOf(guest)
    Ui.clickId(account, R.id.btn_menu_profile)
    Ui.click(account, account.getString(R.string.ui_profile_sign_up))
    // The activity is built from the intent the profile's sign-up started, so it gets whatever
    // extras that intent carries.
    val auth = Robolectric.buildActivity(AuthActivity::class.java, Ui.nextStarted(account)).setup().get()
    Ui.idle()

    Ui.clickId(auth, R.id.googleSignUpButton)
    val signIn = shadowOf(auth).nextStartedActivityForResult
    // Drains the remaining started intents so that the later `nextStarted(auth)` only sees what
    // the Google result starts.
    while (shadowOf(auth).nextStartedActivity != null) Unit
    // "server-code-3" matches the identity seeded above, so the backend resolves it to
    // google-subject-3.
    shadowOf(auth).receiveResult(signIn.intent, Activity.RESULT_OK, googleSignInResult("google-id-token", "server-code-3", "hal@example.com"))

    assertEquals(AccountActivity::class.java.name, Ui.nextStarted(auth)?.component?.className)
    // The lookup uses the guest's id rather than the email, so it proves the guest's own record
    // was converted; `getValue` throws if that id is gone.
    val user = backend.withState { accounts.getValue(guest) }
    assertEquals(listOf(false, "hal@example.com", setOf("google-oauth2:google-subject-3")), listOf(user.guest, user.email, user.socials))
    assertEquals(points, backend.balanceOf(guest))
  }
}
