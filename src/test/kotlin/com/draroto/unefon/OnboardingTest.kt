/*
 * Runs the first-launch flow from the launcher intent against the in-process backend. It counts
 * the backend's guest accounts, builds SplashActivity, clicks the four onboarding buttons by their
 * text, and then checks two things: the backend holds exactly one more guest, and the activity the
 * splash started is AccountActivity. Koin is stopped after the test so that the next application
 * start can start it again.
 */
package com.draroto.unefon

import com.draroto.unefon.Ui.click
import com.draroto.unefon.Ui.idle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.draroto.cover.ui.account.AccountActivity
import com.draroto.cover.ui.splash.SplashActivity
import java.time.Duration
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
 * A new user goes through the tutorial intro (Get started), the tutorial (Next,
 * Got it) and the terms (Agree); the app registers a guest on the backend and opens the account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class OnboardingTest {
  @After fun tearDown() = stopKoin()

  @Test fun newUserAgreesToTermsAndLandsOnAccountAsGuest() {
    val backend = BackendApp.backend
    // The count is read first so the check stays relative: the backend is reached through
    // BackendApp and is not built for this test, so guests from earlier tests may already be
    // there.
    val guestsBefore = backend.withState { accounts.values.count { it.guest } }
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val activity = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    // Runs the main looper's queued work so the splash shows its first screen before the clicks.
    idle()

    click(activity, "Get started")
    click(activity, "Next")
    click(activity, "Got it")
    click(activity, "Agree")
    // If nothing was started, this is null and the class-name check below fails on it.
    val started = Ui.nextStarted(activity)

    assertEquals(guestsBefore + 1, backend.withState { accounts.values.count { it.guest } })
    assertEquals(AccountActivity::class.java.name, started?.component?.className)
  }
}
