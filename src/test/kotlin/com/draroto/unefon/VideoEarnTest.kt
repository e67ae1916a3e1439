package com.draroto.unefon

import com.draroto.unefon.Ui.idle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.data.store.AuthInfoStore
import com.draroto.cover.architecture.ui.RewardsFragment
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * On the home screen's Videos tab a rewarded video's reward becomes a pending
 * transaction that the background sync posts; the backend and the screen's balance then agree.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class VideoEarnTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  @Test fun rewardedVideoCreditReachesTheBackend() {
    val home = Ui.openHomeAsGuest { sdkCallbackOn() }.get()
    val user = KoinContextHandler.get().get<AuthInfoStore>().get().blockingGet()!!.userId
    val before = backend.balanceOf(user)
    val reward = backend.withState { valueFor(accounts.getValue(user), "REWARDED")!!.value }

    selectTab(home, "Videos")
    Device.readyForBackgroundWork() // online: the row plays a video only then, and the sync runs
    clickRow(home, RewardsFragment::class.java, 0)
    waitFor { backend.balanceOf(user) == before + reward }

    assertEquals(before + reward, backend.balanceOf(user))
    assertEquals("REWARDED", backend.withState { ledger.last { it.user == user }.type })
    val shown = home.findViewById<TextView>(R.id.homeToolbarBalanceText)
    waitFor { shown.text.toString() == "${before + reward}" }
    assertEquals("${before + reward}", shown.text.toString())
  }
}

/** Its own class (test JVM): one onboarding per JVM. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class VideoLimitTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  /** With the day's videos used up on the backend, a tap opens the limit dialog and plays nothing. */
  @Test fun overTheDailyLimitTheRowOpensTheLimitDialog() {
    val home = Ui.openHomeAsGuest { user ->
      sdkCallbackOn()
      repeat(backend.withState { remainingVideos(accounts.getValue(user)) }) { backend.creditPoints(user, 5, "REWARDED") }
    }.get()
    val user = KoinContextHandler.get().get<AuthInfoStore>().get().blockingGet()!!.userId
    val before = backend.balanceOf(user)

    selectTab(home, "Videos")
    Device.readyForBackgroundWork()
    clickRow(home, RewardsFragment::class.java, 0)
    Ui.settle()

    assertTrue(Ui.texts(home).toString(), Ui.texts(home).any { it.endsWith(":You reached the video limit. Come back later.") })
    Ui.click(home, "OK")
    assertFalse(Ui.texts(home).any { it.endsWith(":You reached the video limit. Come back later.") })
    assertEquals(before, backend.balanceOf(user))
  }
}

/** Its own class (test JVM): one onboarding and one background sync per JVM. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class VideoPacingTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  /** A second tap within the cohort's pacing (30 s) says how long to wait and plays nothing. */
  @Test fun secondVideoWithinThePacingWaits() {
    val home = Ui.openHomeAsGuest { sdkCallbackOn() }.get()
    val user = KoinContextHandler.get().get<AuthInfoStore>().get().blockingGet()!!.userId
    val before = backend.balanceOf(user)
    val reward = backend.withState { valueFor(accounts.getValue(user), "REWARDED")!!.value }

    selectTab(home, "Videos")
    Device.readyForBackgroundWork()
    clickRow(home, RewardsFragment::class.java, 0)
    clickRow(home, RewardsFragment::class.java, 0) // the snackbar stands for 2.75 s

    assertTrue(Ui.texts(home).toString(), Ui.texts(home).any { it.matches(Regex(".*:Next video in 2\\d seconds")) })
    waitFor { backend.balanceOf(user) > before }
    Ui.settle()
    assertEquals(before + reward, backend.balanceOf(user))
  }
}

/** Rewarded videos credit from the app once the SDK-callback switch is on, as a remote-config fetch would set it. */
private fun sdkCallbackOn() {
  val set = FirebaseRemoteConfig.getInstance()
    .setDefaultsAsync(mapOf("ironsource_enabled" to true, "ironsource_sdk_callback_enabled" to true))
  waitFor { set.isComplete }
}

/** Selects the home tab whose custom view reads [label]. */
private fun selectTab(home: FragmentActivity, label: String) {
  fun tabs(v: View): List<TabLayout.Tab> = if (v is TabLayout) (0 until v.tabCount).map { v.getTabAt(it)!! }
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { tabs(g.getChildAt(it)) } }.orEmpty()
  fun find() = tabs(home.window.decorView)
    .firstOrNull { it.customView?.findViewById<TextView>(R.id.homeTabLabel)?.text?.toString() == label }
  waitFor { find() != null }
  assertTrue("no tab reads \"$label\": ${Ui.texts(home)}", find() != null)
  find()!!.select()
  Ui.settle()
}


