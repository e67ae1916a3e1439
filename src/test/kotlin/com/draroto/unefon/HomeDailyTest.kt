package com.draroto.unefon

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A daily challenge the backend pays while the user is away ("Watch 3 videos") shows its
 * dialog, with the challenge's description, when the home comes back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class HomeDailyTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  @Test fun completedDailyChallengeShowsItsDialogBackOnHome() {
    var id = ""
    val controller = Ui.openHomeAsGuest { id = it; backend.creditPoints(it, 250) }
    repeat(3) { backend.creditPoints(id, 5, "REWARDED") }
    val daily = backend.withState { dailies.single() }

    controller.pause().resume()

    val home = controller.get()
    fun shown() = Ui.roots(home).drop(1).any { Ui.find(it, daily.description) != null }
    waitFor { shown() }
    assertTrue("no daily dialog: ${Ui.texts(home)}", shown())
  }
}
