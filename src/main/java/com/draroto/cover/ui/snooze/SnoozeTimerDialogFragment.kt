/*
 * Offers three snooze lengths, a turn-off choice and a cancel. Each button reports to the
 * listener, if one is set, and then closes the dialog.
 */
package com.draroto.cover.ui.snooze

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.draroto.unefon.R
import java.util.concurrent.TimeUnit

/**
 * Asks how long to snooze the cover (1, 4 or 8 hours), or to turn it off; cancelling keeps the
 * cover on. The choice goes to the listener, and the dialog closes.
 */
class SnoozeTimerDialogFragment : DialogFragment() {

    /**
     * A plain field, not saved in the arguments, so a recreated dialog has no listener and its
     * buttons only dismiss.
     */
    private var listener: SnoozeTimerListener? = null

    fun setListener(listener: SnoozeTimerListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_snooze_timer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.snooze_one_hour).setOnClickListener { snooze(1) }
        view.findViewById<View>(R.id.snooze_four_hours).setOnClickListener { snooze(4) }
        view.findViewById<View>(R.id.snooze_eight_hours).setOnClickListener { snooze(8) }
        view.findViewById<View>(R.id.snooze_turn_off).setOnClickListener {
            listener?.onTurnOffSelected()
            dismiss()
        }
        view.findViewById<View>(R.id.snooze_cancel).setOnClickListener {
            listener?.onSnoozeCancelled()
            dismiss()
        }
    }

    /**
     * Hours become milliseconds before they reach the listener; for example, 4 hours gives
     * 14,400,000.
     */
    private fun snooze(hours: Long) {
        listener?.onSnoozeSelected(TimeUnit.HOURS.toMillis(hours))
        dismiss()
    }
}
