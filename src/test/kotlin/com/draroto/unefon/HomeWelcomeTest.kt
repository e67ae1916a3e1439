package com.draroto.unefon

import android.widget.TextView
import app.data.store.AuthInfoStore
import com.draroto.cover.ui.account.AccountActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The guest the app registers is credited the welcome bonus; the home shows the
 * welcome dialog with the backend's amount, and after OK the balance holds it; it shows once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class HomeWelcomeTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  @Test fun newGuestSeesTheWelcomeBonusTheBackendCredits() {
    backend.withState { welcomeBonus = true }
    backend.setPointValue("default", "WELCOME", 150, 1)
    val started = Ui.nextStarted(Ui.onboardAsGuest())
    val id = KoinContextHandler.get().get<AuthInfoStore>().get().blockingGet()!!.userId
    val home = Robolectric.buildActivity(AccountActivity::class.java, started).setup().get()
    Ui.settle()

    val shown = Ui.texts(home)
    assertTrue(shown.toString(), shown.any { it.endsWith(":" + home.getString(R.string.transaction_welcome_bonus_text)) })
    assertTrue(shown.toString(), shown.any { it.endsWith(":+150 [img src=ic_points/]") })
    Ui.click(home, "OK")
    Ui.settle()

    assertEquals(listOf("WELCOME"), backend.withState { ledger.filter { it.user == id }.map { it.type } })
    assertEquals("150", home.findViewById<TextView>(R.id.mainTitle).text.toString())

    // Shown once: the home opened again has no welcome dialog.
    val again = Robolectric.buildActivity(AccountActivity::class.java, started).setup().get()
    Ui.settle()
    assertFalse(Ui.texts(again).toString(), Ui.texts(again).any { it.endsWith(":+150 [img src=ic_points/]") })
  }
}
