/*
 * Adds bottomSpacing below only the last item of a RecyclerView, leaving every other item without
 * a bottom offset.
 */
package com.draroto.cover.architecture.ui.helpers

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val bottomSpacing: Int) : RecyclerView.ItemDecoration() {

    private fun isLastItem(parent: RecyclerView, view: View, state: RecyclerView.State): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return position == state.itemCount - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With 5 items, only adapter position 4 gets bottomSpacing; all others get 0.
        outRect.bottom = if (isLastItem(parent, view, state)) bottomSpacing else 0
    }
}
