package com.draroto.cover.ui.snooze

/**
 * What the user picked in SnoozeTimerDialogFragment.
 */
interface SnoozeTimerListener {
    fun onTurnOffSelected()
    fun onSnoozeSelected(snoozeInMillis: Long)
    fun onSnoozeCancelled()
}
