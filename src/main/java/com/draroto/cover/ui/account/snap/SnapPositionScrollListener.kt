package com.draroto.cover.ui.account.snap

import androidx.recyclerview.widget.RecyclerView

/**
 * Asks the helper for the snapped position when a scroll comes to rest, and tells the listener
 * only when that position differs from the last one told.
 */
class SnapPositionScrollListener(
    private val snapHelper: SnapPositionHelper,
    private val listener: OnSnapPositionChangeListener
) : RecyclerView.OnScrollListener() {

    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val position = snapHelper.getSnapPosition(recyclerView)
            if (position != RecyclerView.NO_POSITION && position != snapPosition) {
                snapPosition = position
                listener.onSnapPositionChanged(position)
            }
        }
    }
}
