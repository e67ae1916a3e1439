package com.draroto.unefon

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The guest the app registers lands on the home screen, which shows the balance
 * the backend holds and one tab per tab of GET config/homescreen/1/; the tabs are labelled
 * and the balance header is readable.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class HomeTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  @Test fun guestSeesTheBackendBalanceAndOneTabPerConfiguredTab() {
    val home = Ui.openHomeAsGuest { id -> backend.creditPoints(id, 250) }.get()

    assertEquals("250", home.findViewById<TextView>(R.id.mainTitle).text.toString())
    val tabs = home.findViewById<TabLayout>(R.id.mainTabLayout)
    assertEquals(backend.withState { homescreens.getValue("1").size }, tabs.tabCount)
    val labels = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.homeTabLabel).text.toString() }
    assertEquals(listOf("Challenges", "Offers", "Videos", "Surveys"), labels)

    // The header's balance stands apart from its icon and button and reads against the bar.
    fun box(id: Int) = Rect().also { home.findViewById<View>(id).getHitRect(it) }
    assertFalse(Rect.intersects(box(R.id.mainTitle), box(R.id.mainIcon)) || Rect.intersects(box(R.id.mainTitle), box(R.id.mainActionButton)))
    val bar = (home.findViewById<View>(R.id.mainAppBar).background as MaterialShapeDrawable).fillColor!!.defaultColor
    assertTrue(ColorUtils.calculateContrast(home.findViewById<TextView>(R.id.mainTitle).currentTextColor, bar) >= 4.5)
  }
}
