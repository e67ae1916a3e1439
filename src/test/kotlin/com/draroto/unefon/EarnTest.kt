package com.draroto.unefon

import com.draroto.unefon.Ui.click
import com.draroto.unefon.Ui.idle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.data.store.AuthInfoStore
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.cover.architecture.ui.OffersFragment
import com.draroto.cover.architecture.ui.SurveysFragment
import com.draroto.cover.ui.splash.SplashActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ironsource.mediationsdk.IronSource
import com.pollfish.Pollfish
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * On the home screen's Offers tab an offer wall's credit becomes a pending
 * transaction that the background sync posts, after which the backend holds the points.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class EarnTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  @Test fun offerWallCreditReachesTheBackend() {
    val (home, user) = openHome()
    val before = backend.balanceOf(user)

    click(home, "Offers")
    clickRow(home, OffersFragment::class.java, 0) // the Offers tab's first item: ironsource
    waitFor { Device.readyForBackgroundWork(); backend.balanceOf(user) == before + IronSource.STAND_IN_REWARD }

    assertEquals(before + IronSource.STAND_IN_REWARD, backend.balanceOf(user))
    assertEquals("OFFER", backend.withState { ledger.last { it.user == user }.type })
  }
}

/** In its own class (test JVM): WorkManager serves the first app of a JVM only. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class SurveyEarnTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  @Test fun completedSurveyReachesTheBackend() {
    val (home, user) = openHome()
    val before = backend.balanceOf(user)

    click(home, "Surveys")
    clickRow(home, SurveysFragment::class.java, 0) // the Surveys tab's first item: pollfish
    waitFor { Device.readyForBackgroundWork(); backend.balanceOf(user) == before + Pollfish.STAND_IN_REWARD }

    assertEquals(before + Pollfish.STAND_IN_REWARD, backend.balanceOf(user))
    assertEquals("SURVEY", backend.withState { ledger.last { it.user == user }.type })
  }
}


/**
 * The partners are switched on as a remote-config fetch would (each is off by default), then the
 * app opens: the first start in this JVM goes through onboarding as a guest; the app's auth store
 * is a process-wide singleton, so later tests reopen it signed in as that guest. The welcome
 * dialog is closed.
 */
private fun openHome(): Pair<FragmentActivity, String> {
  val app = RuntimeEnvironment.getApplication()
  // On a device the preferences file keeps a sign-in across starts; here each test's app has a
  // fresh one, so the sign-in the store still holds is written back into it.
  val stored = KoinContextHandler.get().get<AuthInfoStore>().get().subscribeOn(Schedulers.io()).blockingGet()
  if (stored != null && stored.token.isNotEmpty()) KoinContextHandler.get().get<SharedPreferenceHelper>().apply {
    put("auth_info_user_id_key", stored.userId); put("auth_info_token_key", stored.token)
    put("auth_info_cohort_key", stored.cohort); put("auth_info_is_user_key", stored.isUser)
  }
  val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
  val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
  idle()
  if (Ui.texts(splash).any { it.endsWith(":Get started") }) {
    click(splash, "Get started"); click(splash, "Next"); click(splash, "Got it"); click(splash, "Agree")
  }
  val account = Ui.nextStarted(splash)
  assertTrue("the app did not open the account", account != null)
  val flags = listOf("ironsource_enabled", "ironsource_offers_enabled", "ironsource_sdk_callback_enabled",
    "pollfish_enabled", "pollfish_reward_user_client_side", "tapresearch_enabled", "theorem_enabled")
  val set = FirebaseRemoteConfig.getInstance().setDefaultsAsync(flags.associateWith { true })
  waitFor { set.isComplete }
  Device.readyForBackgroundWork()
  val home = Robolectric.buildActivity(com.draroto.cover.ui.account.AccountActivity::class.java, account).setup().get()
  waitFor { Ui.texts(home).any { it.endsWith(":Surveys") } && Ui.texts(home).any { it.endsWith(":OK") } }
  if (Ui.texts(home).any { it.endsWith(":OK") }) click(home, "OK")
  val user = KoinContextHandler.get().get<AuthInfoStore>().get().subscribeOn(Schedulers.io()).blockingGet()!!.userId
  return home to user
}

