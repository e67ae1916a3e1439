/*
 * Dialog fragment that inflates a check layout, starts the check view's animation once the view
 * exists, and dismisses itself when that check view is tapped.
 */
package app.ui.check

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.resid.LayoutIds
import app.resid.ViewIds
import cdflynn.android.library.checkview.CheckView

/**
 * Dialog fragment showing an animated check view that reacts to taps.
 */
class CheckSuccessFragment() : DialogFragment(), View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.fragmentCheckSuccess, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With isCancelable set to true, back presses and outside touches can also close the
        // dialog, not only a tap on the check view.
        isCancelable = true

        requireView().findViewById<CheckView>(ViewIds.checkView)
            .setOnClickListener(this)

        // check() runs after the click listener is attached, so a tap during the animation already
        // dismisses.
        requireView().findViewById<CheckView>(ViewIds.checkView).check()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        // takeIf filters on the view id, so a null view or clicks from any other view do nothing.
        v?.takeIf { it.id == ViewIds.checkView }?.run {
            dismiss()
        }
    }
}
