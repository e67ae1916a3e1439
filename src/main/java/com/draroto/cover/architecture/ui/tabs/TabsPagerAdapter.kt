/*
 * Feeds ViewPager2 one fragment per HomeTab. The tab's type picks the fragment class. Each
 * fragment receives a Bundle with the tab's name, its items and the whole tab list.
 */
package com.draroto.cover.architecture.ui.tabs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.domain.model.HomeTab
import com.draroto.cover.architecture.ui.ChallengesFragment
import com.draroto.cover.architecture.ui.OffersFragment
import com.draroto.cover.architecture.ui.RewardsFragment
import com.draroto.cover.architecture.ui.SurveysFragment

class TabsPagerAdapter(fragment: FragmentManager, list: List<HomeTab>, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragment, lifecycle) {
    /**
     * Holds the caller's list without copying; its size and order decide the pages.
     */
    private val tabs: List<HomeTab> = list

    override fun getItemCount() = tabs.size

    override fun createFragment(position: Int): Fragment {
        // Any type besides CHALLENGE, OFFER or REWARDED gets SurveysFragment; e.g. CHALLENGE then
        // REWARDED gives ChallengesFragment at 0 and RewardsFragment at 1.
        return when (tabs[position].type) {
            TransactionType.CHALLENGE -> ChallengesFragment()
                .attachTabArguments(tabs[position], tabs)

            TransactionType.OFFER -> OffersFragment()
                .attachTabArguments(tabs[position], tabs)

            TransactionType.REWARDED -> RewardsFragment()
                .attachTabArguments(tabs[position], tabs)

            else -> SurveysFragment()
                .attachTabArguments(tabs[position], tabs)
        }
    }

    /**
     * apply returns the same fragment with its arguments replaced by a new Bundle.
     */
    private fun Fragment.attachTabArguments(tab: HomeTab, tabs: List<HomeTab>) = apply {
        arguments = Bundle().apply {
            putString("title", tab.tab_name)
            // Wrapped in ArrayLists because the Bundle call takes ArrayList.
            putParcelableArrayList("tab_items", ArrayList(tab.items))
            putParcelableArrayList("tabs", ArrayList(tabs))
        }
    }
}
