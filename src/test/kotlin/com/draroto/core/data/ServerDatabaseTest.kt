/*
 * Signs up a user, inserts one auth_info_server_tb row with raw SQL, then checks that
 * CancelAccountViewModel.cancelAccount leaves that table with no rows. The insert and each count
 * go through the open helper on io threads. The test then polls the count while it drains the main
 * looper.
 */
package com.draroto.core.data

import android.os.Looper
import app.usecase.auth.SignInUseCases
import com.draroto.core.network.api.request.SignUpWithEmailRequest
import com.draroto.cover.network.api.data.database.ServerDatabase
import com.draroto.cover.ui.settings.cancel.CancelAccountViewModel
import com.draroto.unefon.BackendApp
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The account cancel clears ServerDatabase (clearAllTables) as well as CoreDatabase.
 * Nothing in the app writes auth_info_server_tb yet, so the test puts a row there itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class ServerDatabaseTest {
  @After fun tearDown() = stopKoin()

  /**
   * A getter, so each use asks getInstance again instead of keeping one handle.
   */
  private val db get() = ServerDatabase.getInstance(RuntimeEnvironment.getApplication())

  private fun rows() = Single.fromCallable {
    // use closes the cursor. COUNT(*) always yields exactly one row, so moving to the first row
    // and reading column 0 gives the count.
    db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM auth_info_server_tb").use { it.moveToFirst(); it.getInt(0) }
  }.subscribeOn(Schedulers.io()).blockingGet()

  @Test fun accountCancelWipesTheServerDatabase() {
    val koin = KoinContextHandler.get()
    // blockingAwait makes sure the sign-up has finished before the row is added and the cancel
    // starts.
    koin.get<SignInUseCases>()
      .signUpWithEmail(SignUpWithEmailRequest("default", "gone@example.com", "secret123", "Gil", null, null)).blockingAwait()
    Single.fromCallable {
      db.openHelper.writableDatabase.execSQL("INSERT INTO auth_info_server_tb (user_id, token) VALUES (?, ?)", arrayOf("u-1", "t-1"))
    }.subscribeOn(Schedulers.io()).blockingGet()
    assertEquals(1, rows())

    koin.get<CancelAccountViewModel>().cancelAccount()
    // The cancel answers through the main looper; the clearing runs on io after it.
    for (i in 0 until 50) { if (rows() == 0) break; Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    // The loop gives up after 50 rounds, about five seconds of sleep, without failing; this
    // assertion is what fails if rows remain.
    assertEquals(0, rows())
  }
}
