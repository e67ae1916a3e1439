package com.draroto.unefon

import com.draroto.unefon.Ui.click
import com.draroto.unefon.Ui.idle
import app.data.store.AuthInfoStore
import app.data.store.TransactionStore
import app.earnpoints.viewmodel.EarnPointsViewModel
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.Order
import com.draroto.core.data.types.TransactionStatus
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.ui.splash.SplashActivity
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.draroto.core.work.transaction.SyncTransactionsWorker
import com.draroto.cover.android.work.CoverWorkerFactory
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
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
 * A transaction earned on the device is kept locally as pending and the sync
 * worker, run by WorkManager through the app's worker factory once the device is online, posts it
 * to the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class TransactionSyncTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  @Test fun earnedOfferIsSyncedToTheBackendInTheBackground() {
    val user = signIn()
    val before = backend.balanceOf(user)

    koin.get<EarnPointsViewModel>().recordTransaction(TransactionType.OFFER, 40, "offer-1")
    waitFor { local(user, TransactionStatus.PENDING).any { it.amount == 40 } }
    val id = local(user, TransactionStatus.PENDING).single { it.amount == 40 }.id
    waitFor { Device.readyForBackgroundWork(); local(user, TransactionStatus.PENDING).isEmpty() }

    assertEquals(before + 40, backend.balanceOf(user))
    assertEquals("OFFER", backend.withState { ledger.single { it.id == id }.type })
    assertEquals("offer-1", backend.withState { ledger.single { it.id == id }.extras["creative_id"] })
    assertEquals(emptyList<Any>(), local(user, TransactionStatus.PENDING))
    assertTrue("the local transaction is not marked synced", local(user, TransactionStatus.COMPLETE).any { it.id == id })
  }
}

/** Its own class (test JVM): once a test has marked the device online, the JVM-wide WorkManager
 * would run the queued sync itself, racing runQueuedSync. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class TransactionLimitTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  /** The backend answers 429 once the day's video limit is used: the sync drops the video and flags the limit. */
  @Test fun videoOverTheDailyLimitIsDroppedAndTheLimitFlagSet() {
    val user = signIn()
    val left = backend.withState { remainingVideos(accounts.getValue(user)) }
    val credits = List(left) { backend.creditPoints(user, 5, "REWARDED") }
    try {
      val before = backend.balanceOf(user)

      koin.get<EarnPointsViewModel>().recordTransactionWithId("", TransactionType.REWARDED, 5)
      waitFor { local(user, TransactionStatus.PENDING).isNotEmpty() }
      assertEquals(listOf(5), local(user, TransactionStatus.PENDING).map { it.amount })
      assertEquals(ListenableWorker.Result.success(), runQueuedSync())

      assertEquals(before, backend.balanceOf(user))
      assertEquals(emptyList<Any>(), local(user, TransactionStatus.PENDING) + local(user, TransactionStatus.OVER_LIMIT))
      assertEquals(true, koin.get<SharedPreferenceHelper>().get("rewarded_video_limit_reached", false))
    } finally {
      // The guest outlives the test (see signIn): later video tests get their day's videos back.
      backend.withState { ledger.removeAll { it.id in credits } }
    }
  }
}

private val koin get() = KoinContextHandler.get()

/** The sync the app queued, run through the worker factory this test's app hands WorkManager. */
private fun runQueuedSync(): ListenableWorker.Result {
  val app = RuntimeEnvironment.getApplication()
  val workManager = WorkManagerImpl.getInstance(app)
  val work = workManager.getWorkInfosForUniqueWork(SyncTransactionsWorker.tag).get().last { !it.state.isFinished }
  val factory = koin.get<CoverWorkerFactory>()
  val params = WorkerParameters(work.id, Data.EMPTY, work.tags, WorkerParameters.RuntimeExtras(), 0, 0,
    workManager.configuration.executor, Dispatchers.Default, workManager.workTaskExecutor, factory,
    { _, _, _ -> throw UnsupportedOperationException() }, { _, _, _ -> throw UnsupportedOperationException() })
  val worker = factory.createWorkerWithDefaultFallback(app, SyncTransactionsWorker::class.java.name, params)!!
  return worker.startWork().get(20, TimeUnit.SECONDS)
}

private fun local(user: String, status: TransactionStatus) = koin.get<TransactionStore>()
  .getByStatus(user, status, Order.NEW_FIRST).subscribeOn(Schedulers.io()).blockingGet().orEmpty()

/**
 * Opens the app: the first start in this JVM goes through onboarding (Get started, Next, Got it,
 * Agree) and registers a guest; the app's auth store is a process-wide singleton, so later tests
 * reopen the app signed in as that guest. Returns its id.
 */
private fun signIn(): String {
  val app = RuntimeEnvironment.getApplication()
  val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
  val activity = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
  idle()
  if (Ui.texts(activity).any { it.endsWith(":Get started") }) {
    click(activity, "Get started"); click(activity, "Next"); click(activity, "Got it"); click(activity, "Agree")
  }
  assertTrue("the app did not open the account", Ui.nextStarted(activity) != null)
  return koin.get<AuthInfoStore>().get().subscribeOn(Schedulers.io()).blockingGet()!!.userId
}

