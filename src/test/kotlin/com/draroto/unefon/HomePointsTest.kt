package com.draroto.unefon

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
 * Offer points the backend credits while the user is away show their points
 * dialog when the home comes back (the balance moved, so the new transactions are read);
 * its title reads as plain text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class HomePointsTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  @Test fun offerPointsCreditedLaterShowTheirDialogBackOnHome() {
    // The first transactions the home reads are only stored; later ones are new to it.
    var id = ""
    val controller = Ui.openHomeAsGuest { id = it; backend.creditPoints(it, 250) }
    backend.creditPoints(id, 40, "OFFER")

    controller.pause().resume()
    Ui.settle()

    val home = controller.get()
    assertEquals("290", home.findViewById<TextView>(R.id.mainTitle).text.toString())
    assertTrue("no points dialog: ${Ui.texts(home)}", Ui.texts(home).any { it.endsWith(":+40 [img src=ic_points/]") })
    // The title is plain text; the amount shows on the points label above.
    assertTrue("unfilled title: ${Ui.texts(home)}", Ui.texts(home).none { it.contains("%1\$s") })
  }
}
