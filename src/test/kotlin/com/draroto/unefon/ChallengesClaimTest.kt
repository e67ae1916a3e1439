package com.draroto.unefon

import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A challenge the backend holds as completed shows its points on the challenges tab;
 * "Claim points" posts the claim (POST challenges/), the backend awards it and the balance moves.
 * The home's balance and the Redeem gate see the new balance at once, with no resume.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class ChallengesClaimTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  @Test fun claimingACompletedChallengeAwardsItsPointsAndMovesTheBalance() {
    // The guest registered meanwhile (a verified e-mail), so its auto-started registration
    // challenge is completed; its points bring the balance to exactly the 1,500 "Data 1 GB" asks.
    var id = ""
    val controller = Ui.openHomeAsGuest {
      id = it
      backend.withState { accounts.getValue(it).apply { email = "claim@example.com"; verifiedEmail = true; verifiedPhone = true; becomeUser(this) } }
      backend.creditPoints(it, 1300)
    }
    val home = controller.get()
    val registration = backend.withState { badges.single { it.type == "REGISTRATION" } }
    assertEquals(Ui.texts(home).toString(), true, Ui.texts(home).any { it.endsWith(":+${registration.points} [img src=ic_points/]") })

    Ui.click(home, "Claim points")
    Ui.settle()

    assertEquals("AWARDED", backend.withState { progress.single { it.user == id && it.badge === registration }.status })
    assertEquals(1500, backend.balanceOf(id))
    assertEquals("1,500", home.findViewById<TextView>(R.id.mainTitle).text.toString())
    // The claimed challenge's dialog does not come back.
    assertTrue(Ui.texts(home).toString(), Ui.roots(home).none { Ui.find(it, "Claim points") != null })

    // Redeem, then the 1,500-point reward: the gate lets it through to the redeem details.
    // The device is online (the list checks the connection before it answers a tap).
    Device.readyForBackgroundWork()
    Ui.clickId(home, R.id.mainActionButton)
    Ui.settle()
    tapReward(home, "Data 1 GB")
    assertTrue(Ui.texts(home).toString(), Ui.roots(home).any { it.findViewById<View>(R.id.btn_confirm_redeem)?.isShown == true })
  }
}
