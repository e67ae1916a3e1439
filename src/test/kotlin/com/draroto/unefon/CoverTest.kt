package com.draroto.unefon

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.widget.CompoundButton
import com.draroto.cover.android.service.LycaCoverService
import com.draroto.cover.ui.cover.CoverActivity
import com.draroto.unefon.CoverSteps.notificationText
import com.draroto.unefon.CoverSteps.screenOff
import com.draroto.unefon.CoverSteps.tapSwitch
import com.draroto.unefon.Ui.click
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * A guest turns the cover on from the home switch; the app starts the foreground
 * service (its notification shows the points), and a screen-off shows the cover. A snooze keeps the
 * service but no cover shows until the snooze's end time; turning it off stops the service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class CoverTest {
  private val app = RuntimeEnvironment.getApplication()

  @After fun tearDown() = stopKoin()

  @Test fun homeSwitchTurnsTheCoverOnSnoozesItAndTurnsItOff() {
    val (home, service) = CoverSteps.turnCoverOnFromHome()
    assertEquals("You have 0 points", notificationText(service))
    assertEquals(CoverActivity::class.java.name, screenOff()?.component?.className)
    val info = app.packageManager.getServiceInfo(ComponentName(app, LycaCoverService::class.java), 0)
    assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE, info.foregroundServiceType)
    val asked = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!.toList()
    assertTrue(asked.toString(), asked.containsAll(listOf(Manifest.permission.FOREGROUND_SERVICE,
      Manifest.permission.FOREGROUND_SERVICE_SPECIAL_USE, Manifest.permission.SYSTEM_ALERT_WINDOW)))

    tapSwitch(home.get(), R.id.switch_cover_screen)
    click(home.get(), "For 1 hour")
    assertNull("the snooze stopped the service", shadowOf(app).nextStoppedService)
    assertNull("a screen-off showed the snoozed cover", screenOff())
    assertEquals("Cover is off. You have 0 points", notificationText(service))
    // An hour later (the end time the app stored is behind now), the next screen-off shows it again.
    val prefs = app.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE)
    prefs.edit().putLong("cover_snooze_END_time", System.currentTimeMillis() - 1).commit()
    assertEquals(CoverActivity::class.java.name, screenOff()?.component?.className)
    assertEquals("You have 0 points", notificationText(service))

    home.pause().resume()
    // Cancel in the snooze dialog keeps the cover on, and the switch reads so.
    tapSwitch(home.get(), R.id.switch_cover_screen)
    Ui.clickId(home.get(), R.id.snooze_cancel)
    assertTrue("the switch reads off after Cancel", home.get().findViewById<CompoundButton>(R.id.switch_cover_screen).isChecked)
    tapSwitch(home.get(), R.id.switch_cover_screen)
    click(home.get(), "Turn off")
    assertEquals(LycaCoverService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
    CoverSteps.drainStartedServices()
    // Back on the home later, the cover stays off.
    home.pause().resume()
    Ui.idle()
    assertFalse(home.get().findViewById<CompoundButton>(R.id.switch_cover_screen).isChecked)
    assertNull("the home turned the cover back on", shadowOf(app).nextStartedService)
  }
}
