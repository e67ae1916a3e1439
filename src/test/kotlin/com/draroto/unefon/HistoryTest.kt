/*
 * Checks the account screen's History list against the backend, both on the first load and after a
 * pull-to-refresh. The test credits a guest, opens History and reads the shown rows through the
 * helpers at the end of the file. Those helpers find the TransactionFragment anywhere in the
 * fragment tree, then its first RecyclerView or SwipeRefreshLayout by walking the view hierarchy
 * depth-first. A second credit is added after the first load, so only the refresh can bring it in.
 */
package com.draroto.unefon

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.data.store.AuthInfoStore
import com.draroto.cover.architecture.ui.TransactionFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The account menu's History lists the transactions the backend holds for the
 * user, and pulling the list down fetches one credited after it first loaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class HistoryTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  @Test fun historyListsTheBackendsTransactionsAndRefreshes() {
    // A transaction credited with type "OFFER" is shown under the title "Admin offer".
    val account = Ui.openHomeAsGuest { user -> backend.creditPoints(user, 120, "OFFER") }.get()
    val user = KoinContextHandler.get().get<AuthInfoStore>().get().blockingGet()!!.userId

    Ui.clickId(account, R.id.btn_menu_history)
    Ui.settle()
    assertEquals(listOf("Admin offer" to "120"), rows(account))

    // Credited after the list loaded: the user pulls the list down.
    backend.creditPoints(user, 35, "SURVEY")
    // SwipeRefreshLayout has no public call that fires its listener, and setting `isRefreshing`
    // does not fire it either. So the private `mListener` is read by reflection and invoked
    // directly, as a user's pull would.
    val refresh = findView(history(account).view!!, SwipeRefreshLayout::class.java)!!
    // The spinner is turned on first, so the final assertion shows the fragment turned it off
    // after reloading.
    refresh.isRefreshing = true
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
      .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    Ui.settle()

    // The newer transaction comes first, so the list is expected newest first.
    assertEquals(listOf("Admin survey" to "35", "Admin offer" to "120"), rows(account))
    assertFalse("still refreshing", refresh.isRefreshing)
  }
}

/**
 * Collects the activity's fragments and every nested child fragment, parents before their
 * children. `first` throws if no TransactionFragment is attached.
 */
private fun history(activity: FragmentActivity): Fragment {
  fun all(fs: List<Fragment>): List<Fragment> = fs + fs.flatMap { all(it.childFragmentManager.fragments) }
  return all(activity.supportFragmentManager.fragments).first { it is TransactionFragment }
}

/** Each shown row of the history list: its title (the type line) and amount. */
private fun rows(activity: FragmentActivity): List<Pair<String, String>> {
  val list = findView(history(activity).view!!, RecyclerView::class.java)!!
  // Only rows currently attached to the RecyclerView are read, not every adapter item.
  return (0 until list.childCount).map { list.getChildAt(it) }.map {
    it.findViewById<TextView>(R.id.tv_transaction_type).text.toString() to
      it.findViewById<TextView>(R.id.tv_transaction_amount).text.toString()
  }
}

/**
 * Returns `v` itself if it is of the wanted type; otherwise it searches the children of a
 * ViewGroup in order. It returns null for a view that is neither a match nor a ViewGroup.
 */
private fun <T : View> findView(v: View, type: Class<T>): T? = if (type.isInstance(v)) type.cast(v)
  else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findView(g.getChildAt(it), type) } }
