package com.draroto.unefon

import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Issue 8: a challenge the backend holds as completed shows its points on the challenges tab;
 * "Claim points" posts the claim (POST challenges/), the backend awards it and the balance moves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class ChallengesClaimTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  @Test fun claimingACompletedChallengeAwardsItsPointsAndMovesTheBalance() {
    // The guest registered meanwhile, so its auto-started registration challenge is completed.
    var id = ""
    val controller = Ui.openHomeAsGuest { id = it; backend.withState { becomeUser(accounts.getValue(it)) } }
    val home = controller.get()
    val registration = backend.withState { badges.single { it.type == "REGISTRATION" } }
    assertEquals(Ui.texts(home).toString(), true, Ui.texts(home).any { it.endsWith(":+${registration.points} [img src=ic_points/]") })

    Ui.click(home, "Claim points")
    Ui.settle()

    assertEquals("AWARDED", backend.withState { progress.single { it.user == id && it.badge === registration }.status })
    assertEquals(registration.points, backend.balanceOf(id))
    controller.pause().resume()
    Ui.settle()
    assertEquals("${registration.points}", home.findViewById<TextView>(R.id.mainTitle).text.toString())
  }
}
