/*
 * Opens the home as a guest and finds the row of the backend's INTEREST challenge by its name. It
 * taps that row and checks that the navigation controller moved to the interests fragment and that
 * a text view shows that destination's label.
 */
package com.draroto.unefon

import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Tapping the interests challenge on the challenges tab opens the interests screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class ChallengesInterestTest {
  @After fun tearDown() = stopKoin()

  @Test fun tappingTheInterestsChallengeOpensTheInterestsScreen() {
    val home = Ui.openHomeAsGuest().get()
    val name = BackendApp.backend.withState { badges.single { it.type == "INTEREST" }.name }
    val list = home.findViewById<RecyclerView>(R.id.challengesRecyclerView)
    // RecyclerView lays out only rows near the visible area, so each position is scrolled into
    // view and the main looper drained before its children are searched; firstNotNullOf throws if
    // no row ever shows the name.
    val row = (0 until list.adapter!!.itemCount).firstNotNullOf { i ->
      list.scrollToPosition(i)
      Ui.idle()
      (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { Ui.find(it, name) != null }
    }
    row.performClick()
    Ui.settle()

    val destination = home.findNavController(R.id.navigation).currentDestination!!
    assertEquals(R.id.interestsFragment, destination.id)
    assertTrue(Ui.texts(home).toString(), "AppCompatTextView:${destination.label}" in Ui.texts(home))
  }
}
