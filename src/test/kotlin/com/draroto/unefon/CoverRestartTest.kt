/*
 * Runs one scenario in three phases that share the application's queue of started services. First
 * the cover is turned on through the shared steps and the test waits for the daemon's restart.
 * Then the boot broadcast is sent while the cover is on, and again after the cover is turned off.
 * Before each boot broadcast the queue is drained, so only the start that broadcast causes is
 * read.
 */
package com.draroto.unefon

import android.content.Intent
import androidx.work.WorkManager
import com.draroto.cover.android.service.LycaCoverService
import com.draroto.cover.android.service.RebootReceiver
import com.draroto.unefon.CoverSteps.drainStartedServices
import com.draroto.unefon.CoverSteps.tapSwitch
import com.draroto.unefon.Ui.click
import com.draroto.unefon.Ui.idle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * While the cover is on, the daemon worker the app enqueues finds the service dead
 * (Robolectric lists no running service) and starts it again, and so does the boot broadcast; once
 * the cover is off, the boot starts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class CoverRestartTest {
  private val app = RuntimeEnvironment.getApplication()

  @After fun tearDown() = stopKoin()

  @Test fun daemonAndBootRestartTheServiceOnlyWhileTheCoverIsOn() {
    val (home, _) = CoverSteps.turnCoverOnFromHome()
    // Exactly one work entry must exist under the unique name cover_daemon; the future's get()
    // reads it synchronously.
    assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("cover_daemon").get().size)
    var restarted: Intent? = null
    // waitFor polls up to 50 times, 100 ms apart, because the worker runs off the main thread. If
    // no start ever appears, restarted stays null and the next assert fails.
    CoverSteps.waitFor { restarted = shadowOf(app).nextStartedService; restarted != null }
    assertEquals("the daemon did not restart the service", LycaCoverService::class.java.name, restarted?.component?.className)

    val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
    // Checks that the manifest registers RebootReceiver for the boot action. Otherwise the
    // broadcast below would fail the test for an unrelated reason.
    assertTrue(app.packageManager.queryBroadcastReceivers(boot, 0).any { it.activityInfo.name == RebootReceiver::class.java.name })
    // Clears starts left over from the daemon, so the assert after the broadcast sees only the
    // receiver's start.
    drainStartedServices()
    app.sendBroadcast(boot)
    idle()
    assertEquals(LycaCoverService::class.java.name, shadowOf(app).nextStartedService?.component?.className)

    // Turning off goes through the snooze dialog: the switch tap opens it and the "Turn off"
    // choice ends the cover.
    tapSwitch(home.get(), R.id.switch_cover_screen)
    click(home.get(), "Turn off")
    drainStartedServices()
    app.sendBroadcast(boot)
    idle()
    assertNull("the boot started the cover that is off", shadowOf(app).nextStartedService)
  }
}
