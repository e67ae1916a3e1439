/*
 * Supplies the tutorial pager's two pages, with only the current page resumed. Position 0 gives
 * TutorialPageTwoFragment and any other position gives TutorialThreeFragment.
 */
package com.draroto.cover.ui.tutorial

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TutorialPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return PAGE_COUNT
    }

    /**
     * FragmentPagerAdapter calls this only when the page fragment is not already in the manager.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> TutorialPageTwoFragment()
            else -> TutorialThreeFragment()
        }
    }

    companion object {
        private const val PAGE_COUNT = 2
    }

}
