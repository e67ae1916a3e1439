package com.draroto.cover.architecture.ui.extensions

import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resid.ViewIds
import app.ui.binding.ShellLayoutBinding

/**
 * Extension function for [ShellLayoutBinding] to reset challenge tab views by setting visibilities
 * and restarting the animation of each loading item's [AnimationDrawable] background.
*/
fun ShellLayoutBinding.resetChallengesViews() {
    // Shows the placeholder and hides the list. A null background is skipped, but a background
    // that is not an AnimationDrawable throws ClassCastException.
    contentLayout.apply {
        // The loading items are looked up inside this placeholder container, not in contentLayout
        // directly.
        findViewById<View>(ViewIds.challengesRecyclerLoading).visibility =
            View.VISIBLE
        findViewById<RecyclerView>(ViewIds.challengesRecycler).visibility =
            View.GONE
        ((findViewById<View>(ViewIds.challengesRecyclerLoading).findViewById<View>(ViewIds.loading_item_1)).background as AnimationDrawable?)?.animateLoading()
        ((findViewById<View>(ViewIds.challengesRecyclerLoading).findViewById<View>(ViewIds.loading_item_2)).background as AnimationDrawable?)?.animateLoading()
        ((findViewById<View>(ViewIds.challengesRecyclerLoading).findViewById<View>(ViewIds.loading_item_3)).background as AnimationDrawable?)?.animateLoading()
        ((findViewById<View>(ViewIds.challengesRecyclerLoading).findViewById<View>(ViewIds.loading_item_4)).background as AnimationDrawable?)?.animateLoading()
    }
}
/**
 * Extension function for [ShellLayoutBinding] to reset streaks tab views by setting visibilities
 * and restarting the animations of the streak loading items' [AnimationDrawable] backgrounds.
*/
fun ShellLayoutBinding.resetStreaksViews() {
    contentLayout.apply {
        // Safe calls skip these two views when contentLayout lacks them.
        findViewById<View>(ViewIds.streaksLoading)?.visibility = View.VISIBLE
        findViewById<RecyclerView>(ViewIds.streaksRecycler)?.visibility = View.GONE
        (findViewById<View>(ViewIds.streakTypeLoading).background as AnimationDrawable?)?.animateLoading()
        (findViewById<View>(ViewIds.streakProgressBarLoading).background as AnimationDrawable?)?.animateLoading()
        (findViewById<View>(ViewIds.streakCurrentPointsLoading).background as AnimationDrawable?)?.animateLoading()
    }
}
