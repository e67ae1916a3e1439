package com.draroto.unefon

import android.app.Activity
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.widget.CompoundButton
import androidx.core.app.NotificationCompat
import com.draroto.cover.android.service.LycaCoverService
import com.draroto.cover.ui.account.AccountActivity
import com.draroto.cover.ui.cover.CoverActivity
import com.draroto.unefon.Ui.idle
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSettings

/**
 * The cover tests' shared steps. The app keeps process-wide state (one JVM per test class), so each
 * cover test class takes the guest's onboarding once, in its one test.
 */
object CoverSteps {
  private val app get() = RuntimeEnvironment.getApplication()

  /**
   * A guest (onboarding's clicks) taps the home switch; the first time the app opens the cover as
   * its tour and, back from it, checks the overlay permission (granted) and turns the cover on.
   * Returns the home and the service the app started.
   */
  fun turnCoverOnFromHome(): Pair<ActivityController<AccountActivity>, Service> {
    val home = Robolectric.buildActivity(AccountActivity::class.java, Ui.nextStarted(Ui.onboardAsGuest())).setup()
    idle()

    ShadowSettings.setCanDrawOverlays(true)
    tapSwitch(home.get(), R.id.switch_cover_screen)
    val tour = Ui.nextStarted(home.get())
    assertEquals(CoverActivity::class.java.name, tour?.component?.className)
    shadowOf(home.get()).receiveResult(tour, Activity.RESULT_OK, null)
    idle()

    val started = shadowOf(app).nextStartedService
    assertEquals(LycaCoverService::class.java.name, started?.component?.className)
    return home to Robolectric.buildService(LycaCoverService::class.java, started).create().startCommand(0, 1).get()
  }

  /** The screen goes off; returns the activity the app starts then, if any. */
  fun screenOff(): Intent? {
    while (shadowOf(app).nextStartedActivity != null) Unit
    app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
    idle()
    return shadowOf(app).nextStartedActivity
  }

  /** A finger tap on the switch (the app tells taps from changes made in code by isPressed). */
  fun tapSwitch(activity: Activity, id: Int) {
    val switch = activity.findViewById<CompoundButton>(id)
    switch.isPressed = true
    switch.performClick()
    switch.isPressed = false
    idle()
  }

  /** The text of the service's notification as last posted. */
  fun notificationText(service: Service): String? {
    idle()
    val manager = service.getSystemService(NotificationManager::class.java)
    return shadowOf(manager).allNotifications.last().extras.getString(NotificationCompat.EXTRA_TEXT)
  }

  fun drainStartedServices() { while (shadowOf(app).nextStartedService != null) Unit }

  /** Rx and WorkManager work runs on other threads and comes back through the main looper. */
  fun waitFor(done: () -> Boolean) {
    repeat(50) { if (done()) return; Thread.sleep(100); idle() }
  }
}
