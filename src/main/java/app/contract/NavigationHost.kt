package app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.r_2
import androidx.navigation.p_2
import com.draroto.cover.architecture.ui.base.NavigationAction

/**
 * Contract for navigation destinations and screen transitions.
 */
interface NavigationHost {

    /**
     * Nullable here, while setPresenter accepts only a non-null value, so this contract has no way
     * to clear a presenter once set.
     */
    val presenter: NavigationAction?
    val callbackHandler: NavigationAction?

    val routeDestination: p_2
    val welcomeDestination: p_2
    val splashDestination: p_2
    val exitDestination: p_2
    val onboardingDestination: p_2
    val backDestination: p_2

    val feedDestination: p_2
    val homeDestination: p_2
    val profileDestination: p_2
    val aboutDestination: p_2
    val settingsDestination: p_2
    val supportDestination: p_2
    val helpDestination: p_2
    val checkoutDestination: p_2
    val rewardDestination: p_2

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
     * A Set, so each mode counts once and no order is kept.
     */
    val allowedModes: Set<Int>

    fun observeState(owner: r_2)

    fun setResultCode(code: Int)

    fun setPresenter(presenter: NavigationAction)

    /**
     * Needs an Activity, while attachContext and createIntent accept any Context.
     */
    fun openUrl(activity: Activity, url: String)

    fun showFragment(fragment: Fragment)

    fun closeActivity(activity: Activity)

    fun attachContext(ctx: Context)

    fun createIntent(ctx: Context): Intent
}
