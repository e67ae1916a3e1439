package com.draroto.unefon

import android.content.Context
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ui.check.CheckSuccessFragment
import app.usecase.auth.AuthInfoUseCases
import app.usecase.auth.SignInUseCases
import com.draroto.core.data.source.local.SPAuthInfoLocalDataSource
import com.draroto.core.network.api.request.SignInWithEmailRequest
import com.draroto.cover.ui.account.AccountActivity
import com.draroto.cover.ui.rewards.GuestModeNoticeFragment
import com.draroto.cover.ui.rewards.InsufficientPointsDialog
import com.draroto.cover.ui.rewards.RedeemDetailDialog
import com.draroto.cover.ui.settings.changeemail.EmailVerificationFragment
import com.draroto.cover.ui.splash.SplashActivity
import org.junit.After
import org.junit.Before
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * A signed-in user opens the rewards list from the account's menu (Redeem), taps a reward
 * and passes the app's gates (short of points, guest, unverified e-mail) or redeems it, then rates
 * the app: four stars or more open the store page, fewer post the written feedback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class, qualifiers = "w411dp-h1600dp")
class RewardsTest {
  private val backend = BackendApp.backend

  companion object {
    /** The catalogue, once for the class: the app keeps its rewards cached from the first test on. */
    init {
      mapOf("Cinema ticket" to 700, "Concert pass" to 1200, "Mug" to 50, "Movie night" to 700, "Pizza" to 300, "Coffee" to 300)
        .forEach { (name, points) -> BackendApp.backend.addReward(name, points) }
    }
  }

  /**
   * A new app per test, as a new process: the auth store's JVM-wide instance keeps the preferences
   * of the test that first used it (it injects them once), so this test's sign-in would land where
   * the balance store does not read; the next use builds it anew.
   */
  @Before fun newAuthStore() =
    SPAuthInfoLocalDataSource::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

  /** The stored sign-in outlives the test in a JVM-wide singleton; the app's own clear drops it. */
  @After fun tearDown() {
    KoinContextHandler.get().get<AuthInfoUseCases>().clear().blockingAwait()
    stopKoin()
  }

  @Test fun rewardsListShowsTheBackendsRewards() {
    signIn("list@example.com", points = 900)
    val account = openRewards()
    val titles = rewardRows(account).map { it.first }
    assertTrue("rows: $titles", titles.containsAll(listOf("Cinema ticket", "Airtime 20", "Data 1 GB")))
    // The balance the rewards are measured against stands in the account's header.
    assertEquals("900", account.findViewById<TextView>(R.id.homeToolbarBalanceText).text.toString())
  }

  // ---- the gates a tap passes, in order

  @Test fun userShortOfPointsGetsTheInsufficientPointsDialog() {
    val id = signIn("short@example.com", points = 900)
    val account = openRewards()
    tapReward(account, "Concert pass")
    val dialog = shown<InsufficientPointsDialog>(account)
    assertEquals("300", dialog.requireView().findViewById<TextView>(R.id.dialog_insufficient_point_difference_tv).text.toString())
    assertEquals(0, backend.withState { redemptions.count { it.user == id } })
  }

  @Test fun guestWithoutEmailGetsTheGuestNotice() {
    val account = openRewards(guestWithPoints = 500)
    tapReward(account, "Mug")
    shown<GuestModeNoticeFragment>(account)
  }

  @Test fun userWithUnverifiedEmailIsAskedToVerifyIt() {
    signIn("unverified@example", points = 500, verified = false)
    val account = openRewards()
    tapReward(account, "Mug")
    shown<EmailVerificationFragment>(account)
    // The backend refuses to verify an address it can't read (422), and the refusal is shown.
    Ui.clickId(account, R.id.btn_verify)
    Ui.settle()
    val title = account.getString(R.string.error_default)
    assertTrue(Ui.texts(account).toString(), Ui.texts(account).any { it.endsWith(":$title") })
  }

  @Test fun verifiedUserRedeemsARewardAndTheBalanceDrops() {
    val id = signIn("redeem@example.com", points = 900)
    val account = redeem("Movie night")
    assertEquals(listOf("Movie night"), backend.withState { redemptions.filter { it.user == id }.map { it.reward.name } })
    assertEquals(200, backend.balanceOf(id))
    assertEquals("200", account.findViewById<TextView>(R.id.homeToolbarBalanceText).text.toString())
    assertTrue(Ui.texts(account).toString(), "AppCompatTextView:" + account.getString(R.string.redeemSuccessTitle) in Ui.texts(account))
  }

  // ---- rating after redeeming

  @Test fun lowRatingAfterRedeemingPostsTheFeedback() {
    // The review form's setting points at the backend stand-in, which takes the form's fields.
    RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREF", Context.MODE_PRIVATE).edit()
      .putString("review_form_base_url", backend.baseUrl).commit()
    val id = signIn("rater@example.com", points = 900)
    val account = redeem("Pizza")
    rate(account, 2f)
    Ui.type(account, R.id.bad_review_et, "The reward took too long")
    Ui.clickId(account, R.id.btn_positive)
    waitFor { backend.reviews.any { it.containsValue(id) } }
    assertTrue("reviews: ${backend.reviews}", backend.reviews.any { it.containsValue("The reward took too long") && it.containsValue(id) })
    shown<CheckSuccessFragment>(account)
  }

  @Test fun submittingZeroStarsThenALowRatingOpensTheFeedbackForm() {
    RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREF", Context.MODE_PRIVATE).edit()
      .putString("review_form_base_url", backend.baseUrl).commit()
    val id = signIn("zero@example.com", points = 900)
    val account = redeem("Mug")
    // A star touched and taken back leaves Submit on with no rating.
    Ui.roots(account).firstNotNullOf { it.findViewById<RatingBar>(R.id.redemption_rating_bar) }.rating = 1f
    rate(account, 0f)
    assertEquals(account.getString(R.string.selectRatingToast), ShadowToast.getTextOfLatestToast())
    rate(account, 2f)
    settle()
    assertTrue(Ui.texts(account).toString(), Ui.roots(account).any { it.findViewById<TextView>(R.id.bad_review_et)?.isShown == true })
    assertTrue("reviews: ${backend.reviews}", backend.reviews.none { it.containsValue(id) })
  }

  @Test fun highRatingAfterRedeemingOpensTheStorePage() {
    signIn("fan@example.com", points = 900)
    val account = redeem("Coffee")
    rate(account, 5f)
    Ui.click(account, account.getString(R.string.rate))
    val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals("market://details?id=${account.packageName}", store?.data?.toString())
  }

  // ---- steps

  /** A registered user (e-mail and phone, verified or not) with this many points, signed in through the app's sign-in use case. */
  private fun signIn(email: String, points: Int, verified: Boolean = true): String {
    val id = backend.withState {
      val a = newAccount(null, null)
      setPassword(a, "secret123")
      a.email = email; a.name = "Ana"; a.phone = "+525512345678"
      a.verifiedEmail = verified; a.verifiedPhone = verified
      becomeUser(a)
      a.id
    }
    backend.creditPoints(id, points - backend.balanceOf(id))
    KoinContextHandler.get().get<SignInUseCases>()
      .signInWithEmail(SignInWithEmailRequest(null, email, "secret123")).blockingAwait()
    return id
  }

  /**
   * From the launcher to the account's home (a guest goes through onboarding first and is credited
   * these points), past the welcome bonus, then the menu's Redeem button.
   */
  private fun openRewards(guestWithPoints: Int? = null): FragmentActivity {
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    // The device is online (the list checks the connection before it answers a tap).
    Device.readyForBackgroundWork()
    if (guestWithPoints != null) {
      listOf("Get started", "Next", "Got it", "Agree").forEach { Ui.click(splash, it) }
    }
    val intent = Ui.nextStarted(splash)
    assertEquals(AccountActivity::class.java.name, intent?.component?.className)
    if (guestWithPoints != null) {
      val id = KoinContextHandler.get().get<AuthInfoUseCases>().get().blockingGet().userId
      backend.creditPoints(id, guestWithPoints - backend.balanceOf(id))
    }
    val account = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
    settle()
    Ui.click(account, "OK")
    settle()
    Ui.clickId(account, R.id.btn_menu_redeem)
    settle()
    return account
  }

  /** Opens the list, taps the reward and confirms it in the detail dialog. */
  private fun redeem(name: String): FragmentActivity {
    val account = openRewards()
    tapReward(account, name)
    shown<RedeemDetailDialog>(account)
    Ui.clickId(account, R.id.btn_confirm_redeem)
    settle()
    return account
  }

  /** Stars on the success screen, then Submit. */
  private fun rate(account: FragmentActivity, stars: Float) {
    val bar = Ui.roots(account).firstNotNullOf { it.findViewById<RatingBar>(R.id.redemption_rating_bar) }
    bar.rating = stars
    Ui.clickId(account, R.id.btn_positive)
  }

  /** The shown fragment of this type, in the activity or any fragment's child manager. */
  private inline fun <reified T : Fragment> shown(activity: FragmentActivity): T {
    val found = allFragments(activity.supportFragmentManager.fragments).filterIsInstance<T>().firstOrNull { it.isAdded }
    assertTrue("${T::class.java.simpleName} not shown; texts: ${Ui.texts(activity)}", found != null)
    return found!!
  }

  private fun allFragments(fs: List<Fragment>): List<Fragment> = fs + fs.flatMap { allFragments(it.childFragmentManager.fragments) }

  /** Background work answers through the main looper. */
  private fun settle() = repeat(20) { Thread.sleep(100); Ui.idle() }

  private fun waitFor(done: () -> Boolean) {
    repeat(50) { if (done()) return; Thread.sleep(100); Ui.idle() }
  }
}
