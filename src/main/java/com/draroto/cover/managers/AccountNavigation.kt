package com.draroto.cover.managers

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.draroto.cover.ui.splash.SplashActivity
import com.draroto.unefon.R

/**
 * The account graph (R.navigation.account_graph) as AccountActivity uses it: its destination ids,
 * the two global actions of the drawer, the top-level destinations, and the ways back to the start.
 */
class AccountNavigation {
    val account_graph: Int = R.navigation.account_graph

    val home: Int = R.id.homeFragment
    val rewards: Int = R.id.rewardsFragment
    val interests: Int = R.id.interestsFragment
    val interestsSetup: Int = R.id.interestsSetupFragment
    val settings: Int = R.id.settingsFragment
    val profile: Int = R.id.profileFragment
    val history: Int = R.id.historyFragment
    val customization: Int = R.id.customizationFragment

    /** Global actions: they clear the back stack down to home. */
    val homeAction: Int = R.id.action_global_home
    val historyAction: Int = R.id.action_global_history

    /** Destinations that show the drawer button instead of the up arrow. */
    val topLevelDestinations: Set<Int> = setOf(home, rewards, interests, settings, profile, history)

    /** Starts the app over from the splash screen, in a new task. */
    fun restartApp(context: Context) {
        val intent = Intent(context, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    /** Opens the splash screen with [key] set, so it knows where the user came from. */
    fun openFromKey(activity: Activity, key: String) {
        val intent = Intent(activity, SplashActivity::class.java)
        intent.putExtra(key, true)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }
}
