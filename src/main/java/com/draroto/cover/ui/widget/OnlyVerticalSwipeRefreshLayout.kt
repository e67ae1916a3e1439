/*
 * Makes a swipe-to-refresh container give up a gesture once it drifts sideways, so children that
 * scroll horizontally keep it. The down event records the start x and clears the flag. Each move
 * compares horizontal travel with the system touch slop, and every other event goes to the base
 * class.
 */
package com.draroto.cover.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlin.math.abs

class OnlyVerticalSwipeRefreshLayout(
    context: Context, attrs: AttributeSet?
) : SwipeRefreshLayout(
    context,
    attrs
) {

    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var startX: Float = 0f
    /**
     * Stays true for the rest of the gesture, so moving back within the slop doesn't let the
     * layout intercept again.
     */
    private var declined: Boolean = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val downEvent = MotionEvent.obtain(event)
                startX = downEvent.x
                declined = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Once the horizontal movement passes the touch slop, leave the gesture to the children
                val deltaX = abs(event.x - startX)
                if (declined || deltaX > touchSlop) {
                    declined = true
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }

}
