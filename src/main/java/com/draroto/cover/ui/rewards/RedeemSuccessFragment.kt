/*
 * Shows a frameless, cancelable dialog after a redemption succeeds, with two buttons. One only
 * dismisses. The other asks the activity-shared AccountViewModel to open the transaction list
 * screen and then dismisses.
 */
package com.draroto.cover.ui.rewards

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.draroto.unefon.R
import app.screen.Screen
import com.draroto.cover.ui.account.AccountViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class RedeemSuccessFragment : DialogFragment(), View.OnClickListener {

    private val viewModel: AccountViewModel by sharedViewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle runs before super.onCreateDialog builds the Dialog, so the no-frame style and
        // the full-screen theme apply to the dialog being created.
        setStyle(
            STYLE_NO_FRAME,
            R.style.dismisable_full_screen_dialog
        )
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back press and outside taps can also close this dialog, besides the continue button.
        isCancelable = true
        return inflater.inflate(R.layout.fragment_redeem_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.redeem_success_go_to_history).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.redeem_success_continue).setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(view: View?) {
        val id = view?.id
        when (id) {
            R.id.redeem_success_continue -> {
                dismiss()
            }

            R.id.redeem_success_go_to_history -> {
                // The screen request goes to the view model first, and the dialog closes
                // afterwards.
                viewModel.openScreen(Screen.TRANSACTION_LIST)
                dismiss()
            }
        }
    }
}
