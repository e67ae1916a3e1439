package com.draroto.unefon

import app.flags.feature.AppFeature
import com.draroto.cover.ui.splash.SplashActivity
import com.draroto.flags.ui.FeatureFlagsViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The welcome flag decides which intro a new user sees. This build (not a debug
 * one) reads its flags from remote config only, so a local override leaves the intro as it is
 * and a remote value switches it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class FlagsTest {
  @After fun tearDown() = stopKoin()

  @Test fun remoteWelcomeFlagSwitchesTheIntroAndALocalOverrideDoesNot() {
    KoinContextHandler.get().get<FeatureFlagsViewModel>().setFeatureEnabled(AppFeature.EXPERIMENTAL_WELCOME, true)
    assertEquals(listOf("Get started", "I already have an account"), introButtons())

    // As if a fetch had brought the value: remote config answers with it from now on.
    val set = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("new_onboarding_flow" to true))
    repeat(50) { if (!set.isComplete) { Thread.sleep(100); Ui.idle() } }
    assertEquals(listOf("Get started"), introButtons())
  }

  /** The buttons the intro shows to a new user who opens the app. */
  private fun introButtons(): List<String> {
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    Ui.idle()
    return Ui.texts(splash).filter { it.contains("Button:") }.map { it.substringAfter(':') }
  }
}
