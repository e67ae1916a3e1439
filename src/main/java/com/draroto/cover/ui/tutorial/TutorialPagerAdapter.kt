package com.draroto.cover.ui.tutorial

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.o_2

/**
 * PAGE_COUNT must match the positions TutorialFragment.onPageSelected handles.
 */
class TutorialPagerAdapter(fm: FragmentManager) : o_2(fm, 1) {

    override fun getCount(): Int {
        return PAGE_COUNT
    }

    /**
     * Every position other than 0 maps to TutorialThreeFragment.
     */
    override fun a(position: Int): Fragment {
        return when (position) {
            0 -> TutorialPageTwoFragment()
            else -> TutorialThreeFragment()
        }
    }

    companion object {
        private const val PAGE_COUNT = 2
    }

}
