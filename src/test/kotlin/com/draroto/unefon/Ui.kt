package com.draroto.unefon

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import app.data.store.AuthInfoStore
import com.draroto.cover.ui.account.AccountActivity
import com.draroto.cover.ui.auth.AuthActivity
import com.facebook.internal.FacebookInitProvider
import com.draroto.cover.ui.splash.SplashActivity
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** Shared steps the job tests take through the app's own screens. */
object Ui {
  fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

  /** The activity's window and every dialog a fragment of it shows. */
  fun roots(activity: FragmentActivity): List<View> {
    val roots = mutableListOf(activity.window.decorView)
    fun dialogs(fragments: List<Fragment>) {
      for (f in fragments) {
        if (f is DialogFragment) f.dialog?.window?.decorView?.let { roots += it }
        dialogs(f.childFragmentManager.fragments)
      }
    }
    dialogs(activity.supportFragmentManager.fragments)
    return roots
  }

  /** Clicks the shown view with this text, in the activity's window or any dialog a fragment shows. */
  fun click(activity: FragmentActivity, text: String) {
    var view = roots(activity).firstNotNullOfOrNull { find(it, text) }
    // Screens fill from background work, which answers through the main looper.
    repeat(30) { if (view == null) { Thread.sleep(100); idle(); view = roots(activity).firstNotNullOfOrNull { find(it, text) } } }
    assertTrue("no shown view reads \"$text\"", view != null)
    view!!.performClick()
    idle()
  }

  /** Types into the shown field with this id. */
  fun type(activity: FragmentActivity, id: Int, text: String) {
    val view = roots(activity).firstNotNullOfOrNull { it.findViewById<TextView>(id) }
    assertTrue("no field with id $id", view != null)
    view!!.text = text
    idle()
  }

  fun find(view: View, text: String): View? {
    if (view.visibility != View.VISIBLE) return null
    if (view is TextView && view.text.toString() == text) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
    return null
  }

  /** The next activity this one starts; background work answers through the main looper. */
  fun nextStarted(activity: Activity): Intent? {
    var started = shadowOf(activity).nextStartedActivity
    repeat(50) { if (started == null) { Thread.sleep(100); idle(); started = shadowOf(activity).nextStartedActivity } }
    return started
  }

  /** Every text shown, for failure messages. */
  fun texts(activity: FragmentActivity): List<String> {
    val out = mutableListOf<String>()
    fun walk(v: View) {
      if (v.visibility != View.VISIBLE) return
      if (v is TextView) out += "${v.javaClass.simpleName}:${v.text}"
      if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    roots(activity).forEach(::walk)
    return out
  }
}

/** Clicks the shown view with this id. */
fun Ui.clickId(activity: FragmentActivity, id: Int) {
  val view = roots(activity).firstNotNullOfOrNull { it.findViewById<View>(id) }
  assertTrue("no view with id $id", view != null)
  view!!.performClick()
  idle()
}

/** Backend answers come back on io threads through the main looper. */
fun Ui.settle() = repeat(20) { Thread.sleep(100); idle() }

/** From the launcher, onboarding's clicks (Get started, Next, Got it, Agree) register a guest; returns the splash. */
fun Ui.onboardAsGuest(): SplashActivity {
  val app = RuntimeEnvironment.getApplication()
  val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
  val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
  idle()
  click(splash, "Get started")
  click(splash, "Next")
  click(splash, "Got it")
  click(splash, "Agree")
  return splash
}

/**
 * From the launcher: onboarding registers a guest, [seed] gets its id to change its backend
 * account, then the account screen the app starts opens on the home and its welcome bonus is
 * confirmed. Process singletons keep the first Application's stores, so one per test class.
 */
fun Ui.openHomeAsGuest(seed: (String) -> Unit = {}): ActivityController<AccountActivity> {
  val started = nextStarted(onboardAsGuest())
  seed(KoinContextHandler.get().get<AuthInfoStore>().get().blockingGet()!!.userId)
  val controller = Robolectric.buildActivity(AccountActivity::class.java, started).setup()
  settle()
  click(controller.get(), "OK")
  settle()
  return controller
}

/** From the launcher, "I already have an account" and Agree open the sign-in chooser (AuthActivity). */
fun Ui.openSignIn(): FragmentActivity {
  val app = RuntimeEnvironment.getApplication()
  // The platform starts the manifest's providers with the app; Robolectric leaves that to tests.
  Robolectric.setupContentProvider(FacebookInitProvider::class.java)
  val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
  val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
  idle()
  click(splash, "I already have an account")
  click(splash, "Agree")
  val intent = nextStarted(splash)
  assertEquals(AuthActivity::class.java.name, intent?.component?.className)
  return Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get().also { idle() }
}

/** On the sign-in chooser: Sign in with email, its two fields, submit. */
fun Ui.signInWithEmail(auth: FragmentActivity, email: String, password: String) {
  clickId(auth, R.id.buttonSignInWithEmail)
  type(auth, R.id.loginEmailField, email)
  type(auth, R.id.loginPasswordField, password)
  clickId(auth, R.id.loginSubmitButton)
}

/** Clicks the row at this position in the list of the home tab page of this type. */
fun clickRow(home: FragmentActivity, page: Class<out Fragment>, position: Int) {
  fun pages(fs: List<Fragment>): List<Fragment> = fs + fs.flatMap { pages(it.childFragmentManager.fragments) }
  val list = pages(home.supportFragmentManager.fragments).first { page.isInstance(it) }.view!!
    .let { findList(it) }!!
  waitFor { (list.adapter?.itemCount ?: 0) > position && list.childCount > position }
  list.getChildAt(position).performClick()
  Ui.idle()
}

fun findList(v: View): RecyclerView? = v as? RecyclerView
  ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findList(g.getChildAt(it)) } }

/** Background work answers through the main looper; gives it up to 10 s. */
fun waitFor(done: () -> Boolean) {
  repeat(100) { if (done()) return; Thread.sleep(100); Ui.idle() }
}

/** The shown rows of the rewards list: title and row (RewardsTest's screen is tall enough for its whole catalogue). */
fun rewardRows(activity: FragmentActivity): List<Pair<String, View>> {
  val list = activity.findViewById<RecyclerView>(R.id.rv_redemptions_list)
  return (0 until list.childCount).map { list.getChildAt(it) }.mapNotNull { row ->
    row.findViewById<TextView>(R.id.tv_reward_title)?.takeIf { it.isShown }?.let { it.text.toString() to row }
  }
}

/** Taps the shown reward row with this title. */
fun tapReward(activity: FragmentActivity, name: String) {
  val row = rewardRows(activity).firstOrNull { it.first == name }?.second
  assertTrue("no row \"$name\" in ${rewardRows(activity).map { it.first }}", row != null)
  row!!.performClick()
  Ui.settle()
}
