package com.draroto.unefon

import android.content.Intent
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The promo card remote config turns on shows its app in the drawer; the app is
 * not installed, so its button installs it through the card's store link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class HomePromoTest {
  @After fun tearDown() = stopKoin()

  @Test fun remotePromoCardShowsInTheDrawerAndItsButtonOpensTheStoreLink() {
    // As if a fetch had brought the values: remote config answers with them from now on.
    val set = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("promo_show_card" to "true",
      "promo_title" to "Try Spark", "promo_message" to "Spark Labs", "promo_package" to "com.example.spark",
      "promo_url" to "https://example.com/spark"))
    repeat(50) { if (!set.isComplete) { Thread.sleep(100); Ui.idle() } }
    val home = Ui.openHomeAsGuest().get()
    while (shadowOf(home).nextStartedActivity != null) Unit

    home.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
    Ui.idle()
    val shown = Ui.texts(home)
    assertTrue(shown.toString(), shown.containsAll(listOf("MaterialTextView:Try Spark", "MaterialTextView:Spark Labs")))
    Ui.click(home, "Install")

    val store = shadowOf(home).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, store?.action)
    assertEquals("https://example.com/spark", store?.dataString)
  }
}
