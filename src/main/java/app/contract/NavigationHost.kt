/*
 * Declares the navigation surface that a host exposes: a fixed NavDirections for each screen
 * transition, integer ids and settings, a set of allowed mode values, and operations that bind a
 * lifecycle owner, presenter and context. A caller reads a destination and navigates with it, or
 * uses openUrl, showFragment and closeActivity for transitions that take an Activity or Fragment
 * directly.
 */
package app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavDirections
import com.draroto.cover.architecture.ui.base.NavigationAction

/**
 * Contract for navigation destinations and screen transitions.
 */
interface NavigationHost {

    /**
     * presenter and callbackHandler are nullable, so readers must handle null, while setPresenter
     * accepts only a non-null NavigationAction.
     */
    val presenter: NavigationAction?
    val callbackHandler: NavigationAction?

    val routeDestination: NavDirections
    val welcomeDestination: NavDirections
    val splashDestination: NavDirections
    val exitDestination: NavDirections
    val onboardingDestination: NavDirections
    val backDestination: NavDirections

    val feedDestination: NavDirections
    val homeDestination: NavDirections
    val profileDestination: NavDirections
    val aboutDestination: NavDirections
    val settingsDestination: NavDirections
    val supportDestination: NavDirections
    val helpDestination: NavDirections
    val checkoutDestination: NavDirections
    val rewardDestination: NavDirections

    val splashLayoutId: Int
    val menuId: Int
    val titleResId: Int
    val iconResId: Int
    val animationStyle: Int
    val dialogStyle: Int
    val colorResId: Int
    val orientation: Int
    val displayMode: Int
    val transitionDuration: Int
    val flowStep: Int
    val pageCount: Int
    /**
     * Both tutorial destinations are plain Int ids rather than NavDirections, so they carry no
     * arguments of their own.
     */
    val tutorialIntroDestination: Int
    val tutorialDestination: Int
    val sortOrder: Int
    val flagMask: Int
    val cohortId: Int
    val errorCode: Int
    val delayMillis: Int
    val batchSize: Int
    val counter: Int

    /**
     * allowedModes is a Set, so each mode value appears at most once and membership checks do not
     * depend on order.
     */
    val allowedModes: Set<Int>

    fun observeState(owner: LifecycleOwner)

    fun setResultCode(code: Int)

    fun setPresenter(presenter: NavigationAction)

    fun openUrl(activity: Activity, url: String)

    fun showFragment(fragment: Fragment)

    fun closeActivity(activity: Activity)

    fun attachContext(ctx: Context)

    /**
     * createIntent must return a non-null Intent for the given Context.
     */
    fun createIntent(ctx: Context): Intent
}
