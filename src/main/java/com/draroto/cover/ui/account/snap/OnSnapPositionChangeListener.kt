package com.draroto.cover.ui.account.snap

/**
 * Told the adapter position of the item the list has snapped to, once per change.
 */
interface OnSnapPositionChangeListener {
    fun onSnapPositionChanged(position: Int)
}
