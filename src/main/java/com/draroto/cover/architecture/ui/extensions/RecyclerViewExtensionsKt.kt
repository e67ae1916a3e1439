/*
 * Creates a SnapPositionHelper, attaches it to this RecyclerView, then adds a
 * SnapPositionScrollListener built from that helper and the given callback. Each call adds another
 * helper and listener.
 */
package com.draroto.cover.architecture.ui.extensions

import androidx.recyclerview.widget.RecyclerView
import com.draroto.cover.ui.account.snap.OnSnapPositionChangeListener
import com.draroto.cover.ui.account.snap.SnapPositionHelper
import com.draroto.cover.ui.account.snap.SnapPositionScrollListener

fun RecyclerView.addSnapHelperListener(onSnapPositionChangeListener: OnSnapPositionChangeListener) {
    val snapHelper = SnapPositionHelper()
    snapHelper.attachToRecyclerView(this)

    addOnScrollListener(SnapPositionScrollListener(snapHelper, onSnapPositionChangeListener))

}
