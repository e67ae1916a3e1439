package com.draroto.unefon

import app.analytics.events.EventTracker
import app.data.store.AuthInfoStore
import app.data.store.EventStore
import app.usecase.auth.SignInUseCases
import androidx.work.WorkManager
import com.draroto.core.work.event.SyncEventWorkManager
import com.draroto.core.network.api.request.SignUpWithEmailRequest
import io.reactivex.schedulers.Schedulers
import com.draroto.cover.ui.account.AccountActivity
import com.draroto.cover.ui.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.onesignal.RegisteredDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An event the app tracks for a signed-in user is stored on the device, and the
 * event sync the store queues (SyncEventWorkManager, built by the app's WorkerFactory) hands it
 * to the backend and clears it locally.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class AnalyticsTest {
  private val backend = BackendApp.backend
  private val koin get() = KoinContextHandler.get()

  @After fun tearDown() = stopKoin()

  @Config(instrumentedPackages = ["com.google.android.gms.common"], shadows = [ShadowPlayServicesPresent::class])
  @Test fun trackedEventOfASignedInUserReachesTheBackendAndLeavesTheDevice() {
    val id = signUp("tracked@example.com")

    // What the home screen tracks when it shows, and what its cover switch tracks when the user
    // turns the cover on; the backend takes only the events on its approved list.
    koin.get<EventTracker>().trackOption("opt_home")
    koin.get<EventTracker>().trackOption("opt_lockscreen_enable", item_value = "home")
    waitFor { Device.readyForBackgroundWork(); backend.eventsOf(id).isNotEmpty() }

    val sent = backend.eventsOf(id).single()
    assertEquals("enable_cover", sent["description"])
    assertEquals("cover", sent["event_type"])
    assertEquals("toggle", sent["event_action"])
    assertEquals(emptyList<Any>(), koin.get<EventStore>().getAllEventsOrderedByDateAsc()
      .subscribeOn(Schedulers.io()).blockingGet().orEmpty())
  }

  /** A sync that can't reach the backend keeps the events on the device, and the next sync sends them. */
  @Config(instrumentedPackages = ["com.google.android.gms.common"], shadows = [ShadowPlayServicesPresent::class])
  @Test fun eventsOfASyncThatFailsStayOnTheDeviceForTheNextSync() {
    val id = signUp("offline@example.com")
    val port = backend.port
    backend.stop()
    try {
      koin.get<EventTracker>().trackOption("opt_lockscreen_enable", item_value = "home")
      waitFor { Device.readyForBackgroundWork(); syncRanOnce() }
      assertEquals(listOf("enable_cover"), koin.get<EventStore>().getAllEventsOrderedByDateAsc()
        .subscribeOn(Schedulers.io()).blockingGet().orEmpty().map { it.description })
    } finally {
      backend.start(port)
    }

    koin.get<EventTracker>().trackOption("opt_lockscreen_enable", item_value = "settings")
    fun sent() = backend.eventsOf(id).map { it["description"] }
    waitFor { Device.readyForBackgroundWork(); sent().size == 2 }
    assertEquals(listOf("enable_cover", "enable_cover"), sent())
  }

  private fun syncRanOnce() = WorkManager.getInstance(RuntimeEnvironment.getApplication())
    .getWorkInfosForUniqueWork(SyncEventWorkManager.tag).get().any { it.state.isFinished }

  /** The home screen (HomeFragment.onCreate) asks for the messaging token and sends the ids. */
  @Test fun homeSendsTheDeviceIdsToTheBackend() {
    val id = signUp("device@example.com")
    RegisteredDevice.register("os-player-7")

    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val account = Ui.nextStarted(Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get())
    assertEquals(AccountActivity::class.java.name, account?.component?.className)
    Robolectric.buildActivity(AccountActivity::class.java, account).setup()
    fun extras() = backend.withState { accounts.getValue(id).extras.toMap() }
    waitFor { extras().isNotEmpty() }

    assertEquals("os-player-7", extras()["onesignal_id"])
    assertEquals("fcm-device-token", extras()["fcm_token"])
    assertEquals("a1b2c3d4e5f60718", extras()["fingerprint_device_id"])
    assertEquals("en - English (United States)", extras()["device_language"])
  }

  /** Signed up with an e-mail through the app's sign-up use case (the backend takes events of users only). */
  private fun signUp(email: String): String {
    koin.get<SignInUseCases>()
      .signUpWithEmail(SignUpWithEmailRequest("default", email, "secret123", "Tia", null, null)).blockingAwait()
    return koin.get<AuthInfoStore>().get().blockingGet()!!.userId
  }

  /** Rx work and the worker run on their own threads and answer through the main looper. */
  private fun waitFor(done: () -> Boolean) {
    repeat(50) { if (done()) return; Thread.sleep(100); Ui.idle() }
  }
}
