package com.draroto.unefon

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
 * Issue 6, job 1-3: a new user goes through the tutorial intro (Get started), the tutorial (Next,
 * Got it) and the terms (Agree); the app registers a guest on the backend and opens the account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class OnboardingTest {
  @After fun tearDown() = stopKoin()

  @Test fun newUserAgreesToTermsAndLandsOnAccountAsGuest() {
    val backend = BackendApp.backend
    val guestsBefore = backend.withState { accounts.values.count { it.guest } }
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val activity = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    idle()

    click(activity, "Get started")
    click(activity, "Next")
    click(activity, "Got it")
    click(activity, "Agree")
    var started = shadowOf(activity).nextStartedActivity
    // The guest sign-up runs on an io thread; its result comes back through the main looper.
    repeat(50) { if (started == null) { Thread.sleep(100); idle(); started = shadowOf(activity).nextStartedActivity } }

    assertEquals(guestsBefore + 1, backend.withState { accounts.values.count { it.guest } })
    assertEquals(AccountActivity::class.java.name, started?.component?.className)
  }

  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

  /** Clicks the shown view with this text, in the activity's window or any dialog a fragment shows. */
  private fun click(activity: FragmentActivity, text: String) {
    val roots = mutableListOf(activity.window.decorView)
    fun dialogs(fragments: List<Fragment>) {
      for (f in fragments) {
        if (f is DialogFragment) f.dialog?.window?.decorView?.let { roots += it }
        dialogs(f.childFragmentManager.fragments)
      }
    }
    dialogs(activity.supportFragmentManager.fragments)
    val view = roots.firstNotNullOfOrNull { find(it, text) }
    assertTrue("no shown view reads \"$text\"", view != null)
    view!!.performClick()
    idle()
  }

  private fun find(view: View, text: String): View? {
    if (view.visibility != View.VISIBLE) return null
    if (view is TextView && view.text.toString() == text) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
    return null
  }
}
