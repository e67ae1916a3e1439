/*
 * Runs a two-page tutorial in a ViewPager with a tab indicator, and shows a Next button on the
 * first page and a Got It button on the second. onViewCreated sets up the adapter, the page
 * listener, both click handlers and the tabs. onDestroyView removes the listener again. Got It
 * opens a terms dialog that cannot be cancelled, with the guest-user flag set to true, and then
 * reports on the shared AuthViewModel that the tutorial is complete.
 */
package com.draroto.cover.ui.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.resid.LayoutIds
import app.resid.ViewIds
import com.draroto.cover.ui.auth.AuthViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TutorialFragment : Fragment() {
    /**
     * Koin's sharedViewModel takes the instance from the host activity, so this fragment shares
     * one AuthViewModel with the other tutorial and welcome fragments.
     */
    private val viewModel: AuthViewModel by sharedViewModel()

    /**
     * The listener is kept in a field so that onDestroyView can remove this same instance.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) { }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

        override fun onPageSelected(position: Int) {
            // Positions other than 0 and 1 are ignored, and the adapter only has positions 0 and
            // 1.
            when (position) {
                0 -> {
                    showNextButton()
                }
                1 -> {
                    showGotItButton()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_tutorial, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pager is looked up again from the current view. If the view is already null, the
        // listener is not removed.
        val pager = view?.findViewById<ViewPager>(ViewIds.viewPager)
        pager?.removeOnPageChangeListener(pageChangeListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is added after this call, so it does not report the starting page. The
        // button state for page 0 is set here directly.
        showNextButton()
        val pager = requireView().findViewById<ViewPager>(ViewIds.viewPager)
        // childFragmentManager makes the pages children of this fragment.
        pager.adapter = TutorialPagerAdapter(childFragmentManager)
        pager.addOnPageChangeListener(pageChangeListener)

        requireView().findViewById<MaterialButton>(ViewIds.buttonNext).setOnClickListener{
            // The pager is looked up when the button is clicked. If the view no longer exists, the
            // click does nothing.
            val p = this@TutorialFragment.view?.findViewById<ViewPager>(ViewIds.viewPager)
            p?.let {
                // On page 0 this moves to page 1. That fires onPageSelected(1), which swaps Next
                // for Got It.
                p.currentItem = p.currentItem + 1
            }
        }
        requireView().findViewById<MaterialButton>(ViewIds.buttonGotIt).setOnClickListener{
            showWelcomeDialog()
        }
        val tabLayout = requireView().findViewById<TabLayout>(ViewIds.tabLayout)
        // The tabs are built from the adapter's two pages. Passing true makes the tabs rebuild
        // when the adapter's data changes.
        tabLayout.setupWithViewPager(pager, true)
    }

    /**
     * requireView throws if the view is not created yet, so this only works from onViewCreated
     * onward.
     */
    private fun showNextButton() {
        val gotItButton = requireView().findViewById<MaterialButton>(ViewIds.buttonGotIt)
        gotItButton.animate().alpha(0f)
        gotItButton.visibility = View.GONE
        val nextButton = requireView().findViewById<MaterialButton>(ViewIds.buttonNext)
        nextButton.animate().alpha(1f)
        nextButton.visibility = View.VISIBLE
    }

    private fun showGotItButton() {
        val gotItButton = requireView().findViewById<MaterialButton>(ViewIds.buttonGotIt)
        gotItButton.animate().alpha(1f)
        gotItButton.visibility = View.VISIBLE
        val nextButton = requireView().findViewById<MaterialButton>(ViewIds.buttonNext)
        nextButton.animate().alpha(0f)
        nextButton.visibility = View.GONE
    }

    /**
     * The dialog is tagged "WelcomeDialogFragment" in the child manager. completeTutorial runs
     * right after show and does not wait for the user to answer.
     */
    private fun showWelcomeDialog() {
        val args = Bundle()
        args.putBoolean("should_create_guest_user", true)
        val welcomeDialog = TermsDialogFragment()
        welcomeDialog.setCancelable(false)
        welcomeDialog.arguments = args
        welcomeDialog.show(childFragmentManager, "WelcomeDialogFragment")
        viewModel.completeTutorial()
    }
}
