package com.draroto.unefon

import com.draroto.unefon.Ui.idle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.data.store.AuthInfoStore
import app.usecase.auth.SignInUseCases
import com.draroto.core.network.api.request.SignUpWithEmailRequest
import com.draroto.cover.ui.account.AccountViewModel
import com.draroto.cover.ui.settings.cancel.CancelAccountDialogFragment
import com.draroto.cover.ui.splash.SplashActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.core.DrarotoLocalData

/**
 * A user who signed up through the app logs out (the backend token stops
 * working and the local auth info is gone) or cancels the account from the cancel dialog (the
 * backend marks it cancelled and local data is wiped).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class AccountTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  @Test fun signedUpUserLogsOutAndTheTokenNoLongerWorks() {
    val (_, id) = signUpThroughOnboarding()
    assertTrue(backend.withState { tokens.containsValue(id) })

    KoinContextHandler.get().get<AccountViewModel>().logout()
    waitFor { !backend.withState { tokens.containsValue(id) } }

    assertTrue("the backend still takes the user's token", !backend.withState { tokens.containsValue(id) })
    waitFor { localAuthInfo()?.token.isNullOrEmpty() }
    assertEquals("the token is still stored", "", localAuthInfo()?.token.orEmpty())

    // Opened again, the app keeps the user in its start (sign-in) flow instead of the account.
    val app = shadowOf(RuntimeEnvironment.getApplication())
    while (app.nextStartedActivity != null) Unit
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    waitFor { app.peekNextStartedActivity() != null }
    assertNull("the app reopened on an account screen", app.nextStartedActivity)
  }

  /** Signed up with an e-mail through the app's sign-up use case (guests get no cancel button). */
  @Test fun signedUpUserCancelsTheAccountFromTheDialog() {
    KoinContextHandler.get().get<SignInUseCases>()
      .signUpWithEmail(SignUpWithEmailRequest("default", "leaving@example.com", "secret123", "Lee", null, null)).blockingAwait()
    val id = localAuthInfo()!!.userId
    val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    idle()
    CancelAccountDialogFragment().show(activity.supportFragmentManager, "cancel")
    idle()

    val dialog = activity.supportFragmentManager.findFragmentByTag("cancel") as DialogFragment
    val root = dialog.dialog!!.window!!.decorView
    assertEquals("confirm is enabled before the box is ticked", false, root.findViewById<View>(R.id.cancelDialogConfirmButton).isEnabled)
    root.findViewById<View>(R.id.cancelDialogCheckBoxText).performClick()
    idle()
    root.findViewById<View>(R.id.cancelDialogConfirmButton).performClick()
    waitFor { DrarotoLocalData.isUserCancelled() }

    assertTrue("the backend did not cancel the account", backend.withState { accounts.getValue(id).cancelled })
    assertTrue("the app does not read as cancelled", DrarotoLocalData.isUserCancelled())
    assertEquals("the token is still stored", "", localAuthInfo()?.token.orEmpty())
  }

  /** Onboarding's clicks (Get started, Next, Got it, Agree) register a guest; returns its id. */
  private fun signUpThroughOnboarding(): Pair<FragmentActivity, String> {
    val activity = Ui.onboardAsGuest()
    waitFor { shadowOf(activity).peekNextStartedActivity() != null }
    val auth = localAuthInfo()!!
    assertEquals(auth.userId, backend.withState { tokens[auth.token.removePrefix("Token").trim()] })
    return activity to auth.userId
  }

  private fun localAuthInfo() = KoinContextHandler.get().get<AuthInfoStore>().get().blockingGet()

  /** Rx work runs on io threads and comes back through the main looper. */
  private fun waitFor(done: () -> Boolean) {
    repeat(50) { if (done()) return; Thread.sleep(100); idle() }
  }
}
