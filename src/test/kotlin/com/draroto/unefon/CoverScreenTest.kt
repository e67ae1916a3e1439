/*
 * Runs the whole cover flow in a single test, because the shared steps onboard the guest once per
 * JVM. A tutorial cover comes first. The test then credits points on the backend and gives the
 * network internet, and builds three covers from one screen-off intent to exercise the cross tap,
 * a finger drag and the header tap. Touch input and connectivity are faked by small local helpers.
 */
package com.draroto.unefon

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.data.store.AuthInfoStore
import com.draroto.cover.ui.cover.CoverActivity
import com.draroto.cover.ui.splash.SplashActivity
import com.draroto.unefon.CoverSteps.screenOff
import com.draroto.unefon.CoverSteps.waitFor
import java.text.NumberFormat
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.annotation.Config

/**
 * The first cover a screen-off shows is the tutorial; the next ones have the clock,
 * the date, the backend's balance and the two rewards around it. The heart and the cross taps unlock
 * the cover, a header tap opens the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class CoverScreenTest {
  /**
   * The backend the app talks to. The test credits points on it and reads the expected balance
   * back from it.
   */
  private val backend = BackendApp.backend

  /**
   * Koin's global context would outlive the test; stopping it lets the next application start a
   * new one.
   */
  @After fun tearDown() = stopKoin()

  @Test fun coverShowsBalanceAndRewardsAndItsTapsUnlockOrOpenTheApp() {
    CoverSteps.turnCoverOnFromHome()
    // The first cover is the tutorial: its coach instead of the balance; the heart tap unlocks it.
    val tutorial = Robolectric.buildActivity(CoverActivity::class.java, screenOff()).setup().get()
    Ui.idle()
    assertTrue("the coach is not shown", tutorial.findViewById<View>(R.id.cover_coach).isShown)
    Ui.clickId(tutorial, R.id.unlock_heart)
    assertTrue("the heart did not unlock the cover", tutorial.isFinishing)
    // A positive translationX shows the thumb moved toward the heart; the cross case below checks
    // the negative side.
    assertTrue("the heart did not swipe right", tutorial.findViewById<View>(R.id.iv_unlock_thumb).translationX > 0)

    val userId = KoinContextHandler.get().get<AuthInfoStore>().get().blockingGet().userId
    // Adds 1200 to whatever the guest already holds, so the expected text below comes from
    // balanceOf and is not assumed to be 1200.
    backend.creditPoints(userId, 1200)
    // Set before the next cover is built, so that cover starts on a network that reports internet.
    online()
    // This one screen-off intent is reused for the three covers below; each build makes a fresh
    // activity from it.
    val shown = screenOff()
    val cover = Robolectric.buildActivity(CoverActivity::class.java, shown).setup().get()
    // Polls up to 50 times, 100 ms apart, until the second reward's text is set. This is taken as
    // the sign that the backend's data reached the cover.
    waitFor { cover.findViewById<TextView>(R.id.carrier_item_2).text.isNotEmpty() }
    // Uses the default locale's grouping, as the cover does; for example, 1200 becomes 1,200 in an
    // English locale.
    val balance = NumberFormat.getInstance().format(backend.balanceOf(userId))
    assertEquals(View.VISIBLE, cover.findViewById<View>(R.id.user_info_constraint_layout).visibility)
    assertEquals(balance, cover.findViewById<TextView>(R.id.carrier_point_balance_field).text.toString())
    assertEquals("Airtime 10", cover.findViewById<TextView>(R.id.carrier_item_1).text.toString())
    assertEquals("1,000", cover.findViewById<TextView>(R.id.cover_top_redeem_points).text.toString())
    assertEquals("Data 1 GB", cover.findViewById<TextView>(R.id.carrier_item_2).text.toString())
    assertEquals("1,500", cover.findViewById<TextView>(R.id.cover_bottom_redeem_points).text.toString())
    assertEquals(View.VISIBLE, cover.findViewById<View>(R.id.coverTimeClock).visibility)
    // Only the day of month is checked, as a whole word, so the date's layout can vary. Day 5
    // matches "Mon, 5 May" but not "15".
    val today = LocalDate.now().dayOfMonth.toString()
    val date = cover.findViewById<TextView>(R.id.coverDateClock).text.toString()
    assertTrue("the date is hidden on a normal-size screen", cover.findViewById<View>(R.id.coverDateClock).isShown)
    assertTrue("the date reads \"$date\"", Regex("\\b$today\\b").containsMatchIn(date))
    Ui.clickId(cover, R.id.unlock_cross)
    assertTrue("the cross did not unlock the cover", cover.isFinishing)
    assertTrue("the cross did not swipe left", cover.findViewById<View>(R.id.iv_unlock_thumb).translationX < 0)

    // A new instance from the same intent, since the previous cover is already finishing.
    val dragged = Robolectric.buildActivity(CoverActivity::class.java, shown).setup().get()
    Ui.idle()
    drag(dragged, R.id.iv_unlock_thumb, R.id.unlock_heart)
    assertTrue("a finger drag from the thumb to the heart did not unlock the cover", dragged.isFinishing)

    val header = Robolectric.buildActivity(CoverActivity::class.java, shown).setup().get()
    Ui.idle()
    Ui.clickId(header, R.id.header_constraint_layout)
    // The header tap hands off to SplashActivity and finishes the cover.
    assertEquals(SplashActivity::class.java.name, shadowOf(header).nextStartedActivity?.component?.className)
    assertTrue(header.isFinishing)
  }

  /** A finger on [from]'s centre moves to [to]'s and lifts; the window reports window coordinates. */
  private fun drag(activity: Activity, from: Int, to: Int) {
    // Window location plus half the view's width and height gives its centre in the coordinates
    // dispatchTouchEvent expects.
    fun centre(id: Int) = activity.findViewById<View>(id).let { v ->
      IntArray(2).also { v.getLocationInWindow(it) }.let { floatArrayOf(it[0] + v.width / 2f, it[1] + v.height / 2f) }
    }
    val (x0, y0) = centre(from)
    val (x1, y1) = centre(to)
    // All events share one downTime, so they form a single gesture.
    val t = SystemClock.uptimeMillis()
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0))
    // Ten moves, 10 ms apart, step x linearly toward x1 at the target's y; for example, i = 5 is
    // halfway. The UP at 110 ms follows the last move at 100 ms.
    for (i in 1..10) activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y1, 0))
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0))
    Ui.idle()
  }

  /** The device's active network reaches the internet (Robolectric's has no capabilities). */
  private fun online() {
    val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    // Only the internet capability is added here, a much smaller set than
    // Device.readyForBackgroundWork gives.
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
  }
}
