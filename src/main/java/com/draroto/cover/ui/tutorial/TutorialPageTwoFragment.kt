/*
 * Serves as the page at position 0 of the tutorial pager, despite its name. It only inflates its
 * layout and logs the "opt_tutorial_2" event each time it resumes.
 */
package com.draroto.cover.ui.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.resid.LayoutIds
import com.draroto.cover.ui.auth.AuthViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TutorialPageTwoFragment : Fragment() {
    private val viewModel: AuthViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_tutorial_page_two, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The adapter uses BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so this runs only when this page
     * becomes the current page, not when it is merely preloaded off-screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel.trackEventWithDefaults("opt_tutorial_2")
    }
}
