package com.draroto.cover.ui.account.snap

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the list to the item nearest its centre and tells which position that is.
 */
class SnapPositionHelper : LinearSnapHelper() {

    /**
     * The adapter position of the snapped item, or NO_POSITION when the list has no layout
     * manager or no item is in view.
     */
    fun getSnapPosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }
}
