package com.draroto.unefon

import android.provider.Settings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * With remote config blocking developer devices, the home of a normal device shows
 * no block dialog; once developer options are on, the home shows the developer-mode block, which
 * only closes once they are off again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class HomeDeviceTest {
  @After fun tearDown() = stopKoin()

  @Test fun developerModeDeviceIsBlockedAndANormalOneIsNot() {
    // As if a fetch had brought the values: remote config answers with them from now on.
    val set = FirebaseRemoteConfig.getInstance()
      .setDefaultsAsync(mapOf("block_developers" to true, "block_rooted_devices" to true))
    repeat(50) { if (!set.isComplete) { Thread.sleep(100); Ui.idle() } }
    val controller = Ui.openHomeAsGuest()
    val home = controller.get()
    val title = home.getString(R.string.developer_mode_title)
    assertFalse(Ui.texts(home).toString(), Ui.texts(home).any { it.endsWith(":$title") })
    assertFalse(Ui.texts(home).any { it.endsWith(":" + home.getString(R.string.rooted_title)) })

    // The app reads the Secure name, which a device answers from Global; Robolectric keeps the two apart.
    Settings.Secure.putInt(home.contentResolver, Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 1)
    controller.pause().resume()
    Ui.settle()

    assertTrue(Ui.texts(home).toString(), Ui.texts(home).any { it.endsWith(":$title") })

    // The block stays while developer options are on; once they are off, OK closes it.
    Ui.click(home, "OK")
    assertTrue(Ui.texts(home).toString(), Ui.texts(home).any { it.endsWith(":$title") })
    Settings.Secure.putInt(home.contentResolver, Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0)
    Ui.click(home, "OK")
    assertFalse(Ui.texts(home).toString(), Ui.texts(home).any { it.endsWith(":$title") })
  }
}
