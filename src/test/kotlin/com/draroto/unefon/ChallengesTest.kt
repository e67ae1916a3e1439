package com.draroto.unefon

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home's challenges tab lists the challenges, daily challenges and streaks the
 * backend holds for the user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class ChallengesTest {
  @After fun tearDown() = stopKoin()

  @Test fun challengesTabListsTheBackendChallengesDailyChallengesAndStreak() {
    val home = Ui.openHomeAsGuest().get()

    val challenges = rowTexts(home, R.id.challengesRecyclerView)
    val names = BackendApp.backend.withState { badges.map { it.name } + dailies.map { it.name } }
    assertTrue("challenges shown: $challenges", names.all { it in challenges })
    val streaks = rowTexts(home, R.id.streaksRecyclerView)
    assertTrue("streaks shown: $streaks", "Videos" in streaks)
  }

  /** Every row's texts, scrolling the list to each row as the user swipes through it. */
  private fun rowTexts(activity: FragmentActivity, id: Int): Set<String> {
    val list = activity.findViewById<RecyclerView>(id)
    val out = mutableSetOf<String>()
    fun walk(v: View) {
      if (v is TextView) out += v.text.toString()
      if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    for (i in 0 until list.adapter!!.itemCount) {
      list.scrollToPosition(i)
      Ui.idle()
      walk(list)
    }
    return out
  }
}
