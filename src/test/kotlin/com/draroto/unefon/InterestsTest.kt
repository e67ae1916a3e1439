package com.draroto.unefon

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import app.data.store.AuthInfoStore
import app.data.store.InterestStore
import app.usecase.auth.AuthInfoUseCases
import app.usecase.auth.SignInUseCases
import com.draroto.core.data.types.SyncStatus
import com.draroto.core.network.api.request.SignUpWithEmailRequest
import com.draroto.core.work.interest.SyncInterestWorker
import com.draroto.cover.ui.account.AccountActivity
import com.draroto.cover.ui.splash.SplashActivity
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.annotation.Config

/**
 * A guest opens Interests from the account menu, picks three (the done button shows),
 * and the background sync the save queues (SyncInterestWorker, built by the app's WorkerFactory)
 * hands the selection to the backend, and done returns to the home; with the backend out of reach
 * the selection stays pending and goes up on the next run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class InterestsTest {
  private val backend = BackendApp.backend

  /** The stored sign-in outlives the test in a JVM-wide singleton; the app's own clear drops it. */
  @After fun tearDown() {
    KoinContextHandler.get().get<AuthInfoUseCases>().clear().blockingAwait()
    stopKoin()
  }

  @Test fun threeChosenInterestsShowTheFabAndReachTheBackend() {
    val (account, id) = openInterests(guestThroughOnboarding())
    assertEquals(listOf("arts & entertainment", "sports", "technology & computing", "travel"), names(account))

    // A tap while the device is offline changes nothing; the next one, online, chooses.
    val connectivity = account.getSystemService(ConnectivityManager::class.java)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
    tap(account, "sports")
    Device.readyForBackgroundWork()
    tap(account, "sports")
    assertEquals(View.VISIBLE, row(account, "sports").findViewById<View>(R.id.imageViewCheckboxInterest).visibility)
    tap(account, "travel")
    assertEquals(View.GONE, account.findViewById<View>(R.id.fab_interest).visibility)
    tap(account, "technology & computing")
    assertEquals(View.VISIBLE, account.findViewById<View>(R.id.fab_interest).visibility)

    val chosen = mapOf("IAB1" to false, "IAB17" to true, "IAB19" to true, "IAB20" to true)
    waitFor { Device.readyForBackgroundWork(); chosenOnBackend(id) == chosen }
    assertEquals(chosen, chosenOnBackend(id))

    Ui.clickId(account, R.id.fab_interest)
    assertEquals(R.id.homeFragment, account.findNavController(R.id.navigation).currentDestination!!.id)

    // Opened again with the three chosen, the screen shows the done button at once.
    Ui.clickId(account, R.id.btn_menu_interests)
    waitFor { names(account).size == 4 }
    Ui.settle()
    assertEquals(View.VISIBLE, account.findViewById<View>(R.id.fab_interest).visibility)
  }

  /** Signed up with an e-mail through the app's sign-up use case; the backend stops answering. */
  @Test fun withoutTheBackendTheSelectionStaysPendingAndSyncsOnTheNextRun() {
    KoinContextHandler.get().get<SignInUseCases>()
      .signUpWithEmail(SignUpWithEmailRequest("default", "picker@example.com", "secret123", "Pat", null, null)).blockingAwait()
    val (account, id) = openInterests(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
    val port = backend.port
    backend.stop()
    try {
      tap(account, "sports")
      waitFor { Device.readyForBackgroundWork(); ranOnce() }
      assertEquals(listOf("IAB17"), pending(id).filter { it.isSelected }.map { it.iabCode })
      assertEquals(emptyMap<String, Boolean>(), chosenOnBackend(id).filterValues { it })
    } finally {
      backend.start(port)
    }

    tap(account, "travel")
    waitFor { Device.readyForBackgroundWork(); chosenOnBackend(id)["IAB20"] == true }
    assertEquals(mapOf("IAB17" to true, "IAB20" to true), chosenOnBackend(id).filterValues { it })
  }

  /** Onboarding's clicks (Get started, Next, Got it, Agree) register a guest. */
  private fun guestThroughOnboarding(): FragmentActivity {
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    Ui.idle()
    Ui.click(splash, "Get started")
    Ui.click(splash, "Next")
    Ui.click(splash, "Got it")
    Ui.click(splash, "Agree")
    return splash
  }

  /** The account the start screen opens shows Interests from its menu, on a device that is online. */
  private fun openInterests(splash: FragmentActivity): Pair<FragmentActivity, String> {
    val intent = Ui.nextStarted(splash)
    assertEquals(AccountActivity::class.java.name, intent?.component?.className)
    Device.readyForBackgroundWork()
    val account = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
    Ui.idle()
    Ui.clickId(account, R.id.btn_menu_interests)
    waitFor { names(account).size == 4 }
    // The screen also reloads as it resumes (clears the cached interests and fetches them again).
    repeat(20) { Thread.sleep(100); Ui.idle() }
    return account to KoinContextHandler.get().get<AuthInfoStore>().get().blockingGet()!!.userId
  }

  private fun ranOnce() = WorkManager.getInstance(RuntimeEnvironment.getApplication())
    .getWorkInfosForUniqueWork(SyncInterestWorker.tag).get().any { it.state.isFinished }

  private fun rows(activity: FragmentActivity): List<View> {
    val list = activity.findViewById<RecyclerView>(R.id.interests_recycler_view) ?: return emptyList()
    return (0 until list.childCount).map { list.getChildAt(it) }
  }

  private fun names(activity: FragmentActivity) =
    rows(activity).map { it.findViewById<TextView>(R.id.textViewInterest).text.toString() }

  private fun row(activity: FragmentActivity, name: String) =
    rows(activity).single { it.findViewById<TextView>(R.id.textViewInterest).text == name }

  /** Taps the icon of the interest shown under this name. */
  private fun tap(activity: FragmentActivity, name: String) {
    row(activity, name).findViewById<View>(R.id.buttonInterest).performClick()
    Ui.idle()
  }

  private fun chosenOnBackend(id: String) = backend.withState { accounts.getValue(id).interests.toMap() }

  private fun pending(id: String) = KoinContextHandler.get().get<InterestStore>().getByStatus(id, SyncStatus.PENDING)
    .subscribeOn(Schedulers.io()).blockingGet().orEmpty()

  /** Rx work and the worker run on their own threads and answer through the main looper. */
  private fun waitFor(done: () -> Boolean) {
    repeat(50) { if (done()) return; Thread.sleep(100); Ui.idle() }
  }
}
