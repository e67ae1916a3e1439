/*
 * Fragment that only forwards onDestroyView to the framework.
 */
package com.draroto.cover.ui.splash

import androidx.fragment.app.Fragment

class SplashFragment : Fragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
