package com.draroto.cover.ui.cover

import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import app.animation.SwipeDismissTouchListener

/**
 * For option heart
 * 0. vibrate(option : heart)
 * 1. onTouchEvent(ACTION_DOWN) at unlock : x: unlock.x, y: unlock.y
 * 2. get distance vector
 * 3. a loop of 9 steps towards heart
 * call onTouchEvent(ACTION_MOVE)
 * 4. onTouchEvent(ACTION_UP), x: last step's x, y : heart.y
 */
fun SwipeDismissTouchListener.simulateHeartSelection(heart: View, unlock: View) {
    // Always overwritten, because the loop runs nine times.
    var x = 0f
    // Every move and the lift use heart.y. Only the down event uses unlock.y.
    val y: Float = heart.y

    heart.performHapticFeedback(
        HapticFeedbackConstants.VIRTUAL_KEY,
        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
    )

    this.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, unlock.x, unlock.y, 0))

    val distX = heart.x - unlock.x
    // Moves cover eight tenths of distX at most. With unlock.x 100 and heart.x 300, moves run 100,
    // 120 … 260, and the lift is at 260.
    for (i in 0 until 9) {
        x = unlock.x + (distX / 10) * i
        this.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
    }
    this.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
}

/**
 * For option X
 * 0. vibrate(option : X)
 * 1. onTouchEvent(ACTION_DOWN) at unlock : x: unlock.x, y: unlock.y
 * 2. get distance vector
 * 3. a loop of 9 steps from unlock by that distance
 * call onTouchEvent(ACTION_MOVE)
 * 4. onTouchEvent(ACTION_UP), x: last step's x, y : x.y
 */
fun SwipeDismissTouchListener.simulateXSelection(x: View, unlock: View) {
    var posX = 0f
    val y: Float = x.y

    x.performHapticFeedback(
        HapticFeedbackConstants.VIRTUAL_KEY,
        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
    )

    this.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, unlock.x, unlock.y, 0))

    // With unlock.x 200 and x.x 50, distX is -150, so moves run 200, 185 … 80 (a left swipe).
    val distX = x.x - unlock.x
    for (i in 0 until 9) {
        posX = unlock.x + (distX / 10) * i
        this.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_MOVE, posX, y, 0))
    }
    this.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, posX, y, 0))
}
