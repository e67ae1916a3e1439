/*
 * Exercises the Room-backed stores and the interest sync on the objects Koin hands out after
 * BackendApp has started. Each write is read back through a different store or use case than the
 * one that saved it. The await helpers move every subscription to io and block the test thread on
 * the result.
 */
package com.draroto.unefon

import app.analytics.events.LocalEventSaver
import app.api.account.AuthApi
import app.api.remote.InterestApi
import app.contract.AppSettings
import app.data.mapping.rewarded.SaveTransactionUseCase
import app.data.store.AuthInfoStore
import app.data.store.BalanceStore
import app.data.store.EventStore
import app.data.store.InterestSelectionStore
import app.data.store.InterestStore
import app.data.store.TransactionStore
import app.data.store.UserProfileStore
import app.interest.sync.InterestSaver
import app.interest.sync.PendingInterestSyncer
import com.draroto.core.data.entities.Balance
import com.draroto.core.data.entities.Event
import com.draroto.core.data.entities.Transaction
import com.draroto.core.data.entities.TransactionExtras
import com.draroto.core.data.entities.UserProfile
import com.draroto.core.data.types.Order
import com.draroto.core.data.types.SyncStatus
import com.draroto.core.data.types.TransactionSource
import com.draroto.core.data.types.TransactionStatus
import com.draroto.core.data.types.TransactionType
import com.draroto.core.network.api.request.SignUpWithAnonymousUserRequest
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The local stores and the interest sync, through the objects the program's Koin builds
 * once the Application has started (against the backend stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class StoresTest {
  /**
   * A getter rather than a field: each test's Application starts its own Koin, so the context is
   * looked up on every use.
   */
  private val koin get() = KoinContextHandler.get()

  /**
   * Stopping Koin lets the next test's Application start it again.
   */
  @After fun tearDown() = stopKoin()

  // Room refuses the main thread; the program subscribes its stores on io (or on a worker's thread).
  private fun Completable.await() = subscribeOn(Schedulers.io()).blockingAwait()
  /**
   * An empty Maybe yields null, which the callers turn into a failure with !!.
   */
  private fun <T : Any> Maybe<T>.await(): T? = subscribeOn(Schedulers.io()).blockingGet()
  private fun <T : Any> Single<T>.await(): T = subscribeOn(Schedulers.io()).blockingGet()

  @Test fun profileBalanceAndTransactionAreSavedAndReadBack() {
    val now = Date()
    val profile = UserProfile("user-1", "A", now).apply { name = "Ana"; email = "ana@example.com" }
    koin.get<UserProfileStore>().save(profile).await()
    koin.get<BalanceStore>().save(Balance("user-1", 10, 0, now)).await()

    val video = Transaction("tx-1", "user-1", 5, TransactionSource.IRONSOURCE, TransactionType.REWARDED,
      TransactionStatus.PENDING, now, now, TransactionExtras())
    // Saved through the use case rather than TransactionStore: the balance read below shows it
    // also raised the pending points from 0 to 5, while current stays at 10.
    koin.get<SaveTransactionUseCase>().saveTransaction(video).await()

    val readProfile = koin.get<UserProfileStore>().get("user-1").await()!!
    assertEquals("Ana", readProfile.name)
    assertEquals("ana@example.com", readProfile.email)
    val pending = koin.get<TransactionStore>().getByStatus("user-1", TransactionStatus.PENDING, Order.OLD_FIRST).await()!!
    assertEquals(listOf("tx-1"), pending.map { it.id })
    assertEquals(5, pending.single().amount)
    val balance = koin.get<BalanceStore>().get("user-1").await()!!
    assertEquals(10, balance.current)
    assertEquals(5, balance.pending)
  }

  @Test fun storedEventIsReadBackOldestFirst() {
    fun event(action: String, created: String) = Event("tap", "click", action, mapOf("screen" to "home"), mapOf("n" to 1),
      "app", created, null, "user-1", "app-1", "home", "HomeActivity")
    val saver = koin.get<LocalEventSaver>()
    // Saved newest first on purpose, so the read proves ordering by the created timestamp, not by
    // insertion.
    saver.storeEvent(event("second", "2026-12-16T08:00:02Z")).await()
    saver.storeEvent(event("first", "2026-12-16T08:00:01Z")).await()

    val events = koin.get<EventStore>().getAllEventsOrderedByDateAsc().await()!!
    assertEquals(listOf("first", "second"), events.map { it.event_action })
    // The string parameters come back as the same map they were stored with.
    assertEquals(mapOf("screen" to "home"), events.first().parameter_string)
  }

  @Test fun pendingInterestSelectionIsSyncedToTheBackend() {
    val cohort = koin.get<AppSettings>().cohort
    // Registers an anonymous device-9 account on the backend through the app's own AuthApi and
    // cohort, and the answer is stored as the app's auth info before the interests are fetched for
    // it.
    val authInfo = koin.get<AuthApi>().signUpWithAnonymous(SignUpWithAnonymousUserRequest("device-9", cohort, "device-pass"))
      .await()
    koin.get<AuthInfoStore>().save(authInfo).await()
    val interests = koin.get<InterestApi>().get(authInfo).await()
    // Only IAB17 is chosen; every other interest stays unselected.
    interests.filter { it.iabCode == "IAB17" }.forEach { it.isSelected = true }

    koin.get<InterestSaver>().saveInterests(interests).await()
    val selections = koin.get<InterestSelectionStore>()
    // Reads the selection row for one IAB code; single fails if that code is missing or repeated.
    fun statusOf(iab: String) = selections.getSelection("device-9", Order.NONE).await()!!.single { it.iabCode == iab }.status
    assertEquals(SyncStatus.PENDING, statusOf("IAB17"))
    // Saving marks every interest PENDING, not just the selected one, so the pending count equals
    // the full list.
    assertEquals(interests.size, koin.get<InterestStore>().getByStatus("device-9", SyncStatus.PENDING).await()!!.size)

    // Blocks until the pending interests have been posted.
    koin.get<PendingInterestSyncer>().syncPendingInterests().await()

    // The syncer marks the selections the backend returned COMPLETE (the interest rows keep their status).
    assertEquals(interests.map { SyncStatus.COMPLETE }, interests.map { statusOf(it.iabCode) })
    assertEquals(true, BackendApp.backend.withState { accounts.getValue("device-9").interests["IAB17"] })
    // A code the backend never stored counts as unselected.
    assertEquals(false, BackendApp.backend.withState { accounts.getValue("device-9").interests["IAB1"] ?: false })
  }
}
