/*
 * Shows a non-cancelable dialog that states how many more points the reward chosen in the shared
 * RewardsViewModel needs. The text is refreshed on each resume, and the close button dismisses the
 * dialog.
 */
package com.draroto.cover.ui.rewards

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.draroto.unefon.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.text.NumberFormat

class InsufficientPointsDialog : DialogFragment(), View.OnClickListener {
    private val viewModel: RewardsViewModel by sharedViewModel()

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_insufficient_point_close_btn -> dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Back presses and outside touches are ignored, so the close button is the only way out.
        isCancelable = false
        return inflater.inflate(R.layout.dialog_insufficient_points, container, false)
    }

    override fun onResume() {
        super.onResume()
        val selectedReward = viewModel.getCurrentReward()
        if (selectedReward != null) {
            // A negative pointsSurplus means points are lacking, so negating it gives the
            // shortfall: -1500 shows as 1,500 under a US locale.
            requireView().findViewById<TextView>(R.id.dialog_insufficient_point_difference_tv).text =
                NumberFormat.getInstance().format(-selectedReward.pointsSurplus)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.dialog_insufficient_point_close_btn).setOnClickListener(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle runs before super so that the dialog super builds takes AppDialogTheme.
        setStyle(STYLE_NORMAL, R.style.AppDialogTheme)
        return super.onCreateDialog(savedInstanceState)
    }
}
