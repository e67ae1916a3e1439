package com.draroto.cover.architecture.ui.extensions

import android.graphics.drawable.AnimationDrawable

/**
 * Extension function for triggering the start of an [AnimationDrawable]'s animation.
 *
 * This function also sets new timings for both exit and enter fade durations
 * before starting the animation.
*/
fun AnimationDrawable.animateLoading() {
    // Durations are in milliseconds: a quick fade in and a slower fade out between frames.
    setEnterFadeDuration(10)
    setExitFadeDuration(300)
    start()
}
