/*
 * Sets the welcome_v2 default in remote config (a default, not a fetch), launches SplashActivity
 * with the app's launcher intent, checks that a welcome text is shown, then taps Get started and
 * Agree and checks that AccountActivity is the next activity started.
 */
package com.draroto.unefon

import com.draroto.cover.ui.account.AccountActivity
import com.draroto.cover.ui.splash.SplashActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * With remote config's welcome_v2 on, a new user opening the app sees the
 * single welcome page; Get started and Agree register a guest and open the account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class WelcomeFlagTest {
  /**
   * Stops the Koin that the app's start created, so Koin's global context is empty when the next
   * test's application starts.
   */
  @After fun tearDown() = stopKoin()

  @Test fun remoteWelcomeV2ShowsTheSingleWelcomePage() {
    val set = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("welcome_v2" to true))
    // Polls up to 50 times, 100 ms apart (about 5 s at most), idling the main looper between
    // tries. It never fails on its own; if the defaults are still unset, the assertions below
    // decide.
    repeat(50) { if (!set.isComplete) { Thread.sleep(100); Ui.idle() } }
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    Ui.idle()
    assertTrue(Ui.texts(splash).toString(), Ui.texts(splash).any { it.contains(":Welcome to ") })

    Ui.click(splash, "Get started")
    Ui.click(splash, "Agree")
    // A null from nextStarted gives a null class name through the safe calls, so the assertion
    // fails instead of throwing.
    assertEquals(AccountActivity::class.java.name, Ui.nextStarted(splash)?.component?.className)
  }
}
