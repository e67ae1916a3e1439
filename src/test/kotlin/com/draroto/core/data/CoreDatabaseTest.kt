/*
 * Writes one transaction, one balance, one event and one user profile through the DAOs of the
 * database that CoreDatabase.getInstance returns, then reads each back and compares it with what
 * was written. One test reads them again from a second handle on the same file. The other clears
 * all tables and expects empty lists or no row. tearDown closes and forgets the process-wide
 * instance, so each test starts on a fresh database.
 */
package com.draroto.core.data

import android.app.Application
import androidx.room.Room
import app.data.entities.BalanceEntity
import com.draroto.core.data.database.CoreDatabase
import com.draroto.core.data.entities.Event
import com.draroto.core.data.entities.Transaction
import com.draroto.core.data.entities.TransactionExtras
import com.draroto.core.data.entities.UserProfile
import com.draroto.core.data.types.Gender
import com.draroto.core.data.types.TransactionSource
import com.draroto.core.data.types.TransactionStatus
import com.draroto.core.data.types.TransactionType
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's database as CoreDatabase.getInstance builds it, used through its DAOs off the main
 * thread (Room refuses queries on it).
 */
@RunWith(RobolectricTestRunner::class)
class CoreDatabaseTest {
  private val app: Application = RuntimeEnvironment.getApplication()

  @After fun tearDown() {
    stopKoin()
    // getInstance keeps one database per process; the next test gets its own for its own files.
    CoreDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
      (it.get(null) as CoreDatabase?)?.close()
      // Writing null into the static field through reflection empties the slot, so the closed
      // database is no longer held there.
      it.set(null, null)
    }
  }

  /**
   * blockingAwait rethrows the Completable's error on the test thread, so a failed write fails the
   * test at this call.
   */
  private fun Completable.await() = subscribeOn(Schedulers.io()).blockingAwait()
  /**
   * blockingGet returns null when the Maybe completes empty, which is how the clear test sees a
   * missing balance or profile.
   */
  private fun <T> Maybe<T>.value(): T? = subscribeOn(Schedulers.io()).blockingGet()

  /**
   * A fixed instant means the Date read back must equal the written one to the millisecond, so any
   * loss in the stored form fails assertEquals.
   */
  private val created = Date(1_600_000_000_000)
  /**
   * The extras carry nested fields, so the equality check also covers that object surviving the
   * round trip.
   */
  private val transaction = Transaction("tx-1", "user-1", 25, TransactionSource.APP, TransactionType.BONUS,
    TransactionStatus.PENDING, created, created, TransactionExtras(creativeId = "creative-7", balance = 125))
  private val balance = BalanceEntity("user-1", 125, 25, created)
  /**
   * Maps, a null field and string timestamps in one row; the table must give back exactly this
   * single event.
   */
  private val event = Event("opt_tap_cover_home", "option", "tap", mapOf("adsource" to "mopub"), mapOf("points" to 25),
    "app", "2020-09-13T12:26:40Z", null, "user-1", "app-1", "cover", "CoverActivity")
  /**
   * assertStored checks the fields set in this apply block one by one, as well as comparing the
   * whole profile.
   */
  private val profile = UserProfile("user-1", "cohort-a", created).apply {
    name = "Ana"; email = "ana@example.com"; gender = Gender.FEMALE; isVerifiedEmail = true; dateJoined = created
  }

  /**
   * Each call blocks until its write finishes, so all four rows are stored before any read starts.
   */
  private fun save(db: CoreDatabase) {
    db.transactionDAO.insert(transaction).await()
    db.balanceDao.upsertBalance(balance).await()
    db.eventDAO.insert(event).await()
    db.userProfileDAO.insert(profile).await()
  }

  /**
   * Both tests use these checks, and the same checks run again on the reopened handle.
   */
  private fun assertStored(db: CoreDatabase) {
    assertEquals(listOf(transaction), db.transactionDAO.getAllTransactions("user-1").value())
    assertEquals(balance, db.balanceDao.streamBalance("user-1").value())
    assertEquals(listOf(event), db.eventDAO.getAllEventsOrderedByDateAsc().value())
    // The !! turns an empty Maybe into a NullPointerException before the field checks run.
    val read = db.userProfileDAO.read("user-1").value()!!
    assertEquals(profile, read)
    assertEquals(listOf("Ana", "ana@example.com", Gender.FEMALE, true, created),
      listOf(read.name, read.email, read.gender, read.isVerifiedEmail, read.dateJoined))
  }

  @Test fun savedRowsReadBackAlsoAfterTheDatabaseIsReopened() {
    val db = CoreDatabase.getInstance(app)
    save(db)
    assertStored(db)
    db.close()
    // A second open of the same file checks the stored schema and identity hash.
    val reopened = Room.databaseBuilder(app, CoreDatabase::class.java, "core_database").build()
    // finally closes the second handle even when an assertion throws, because tearDown closes only
    // the instance held by getInstance.
    try {
      assertStored(reopened)
    } finally {
      reopened.close()
    }
  }

  @Test fun clearAllTablesEmptiesEveryTable() {
    val db = CoreDatabase.getInstance(app)
    save(db)
    // fromAction runs clearAllTables on an io thread, like the other queries.
    Completable.fromAction { db.clearAllTables() }.await()
    assertEquals(emptyList<Transaction>(), db.transactionDAO.getAllTransactions("user-1").value())
    // An emptied table makes these Maybes complete with no value, so value() returns null.
    assertNull(db.balanceDao.streamBalance("user-1").value())
    assertEquals(emptyList<Event>(), db.eventDAO.getAllEventsOrderedByDateAsc().value())
    assertNull(db.userProfileDAO.read("user-1").value())
  }
}
