/*
 * Shows the final screen after an account is cancelled. It hides the action bar, fills the
 * farewell text with the configured app name, and lets both the close button and the back press
 * finish the hosting activity. The view is inflated in onCreateView, and the text and button are
 * bound in onActivityCreated, which runs after the view exists, so requireView succeeds.
 */
package com.draroto.cover.ui.settings.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import app.contract.AppSettings
import com.draroto.unefon.R
import org.koin.android.ext.android.inject

class AccountCancelledFragment : Fragment() {

    private val appConfig by inject<AppSettings>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Home and up navigation are switched off before hide(), so the bar offers no route back
        // into settings.
        requireActivity().actionBar?.setDisplayShowHomeEnabled(false)
        requireActivity().actionBar?.setDisplayHomeAsUpEnabled(false)
        requireActivity().actionBar?.setHomeButtonEnabled(false)
        requireActivity().actionBar?.hide()

        val goodByeText = requireView().findViewById<TextView>(R.id.main_paragraph_text_view)
        goodByeText.text = String.format(resources.getString(R.string.account_cancelled_message, appConfig.appName))
        val button = requireView().findViewById<Button>(R.id.closeApp)

        button.setOnClickListener {
            requireActivity().finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_cancelled, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is registered with this fragment as owner, so it only intercepts back
        // presses while the fragment is at least started, and it ends the activity instead of
        // popping the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
