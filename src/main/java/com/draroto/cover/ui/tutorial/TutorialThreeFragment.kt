/*
 * Third tutorial page. It inflates its layout and, on each resume, logs an `opt_tutorial_3`
 * analytics event through the AuthViewModel it shares with the activity.
 */
package com.draroto.cover.ui.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.draroto.unefon.R
import com.draroto.cover.ui.auth.AuthViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TutorialThreeFragment: Fragment() {
    private val viewModel: AuthViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View = inflater.inflate(R.layout.fragment_tutorial_3, container, false)

    override fun onDestroyView() = super.onDestroyView()

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so returning to this page logs the event again.
        viewModel.trackEventWithDefaults("opt_tutorial_3", action = "onboarding_3", sourceScreen = "onboarding_3")
    }
}
