package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.contract.NavigationHost
import com.draroto.cover.architecture.ui.base.NavigationAction
import com.draroto.cover.ui.auth.AuthActivity
import com.draroto.cover.ui.splash.SplashActivity
import com.draroto.unefon.R

/**
 * The app's navigation: the splash graph's destinations and global actions for the start screens,
 * the auth graph's actions for sign-in and sign-up, and a bus through which view models navigate
 * the fragment that is currently hooked in (showFragment / observeState).
 */
class CoverNavigation : NavigationHost {

    private var fragment: Fragment? = null
    private var context: Context? = null

    override var presenter: NavigationAction? = null
        private set
    override val callbackHandler: NavigationAction? = null

    override val routeDestination: NavDirections = ActionOnlyNavDirections(R.id.action_global_loginFragment)
    override val welcomeDestination: NavDirections = ActionOnlyNavDirections(R.id.action_global_welcomeFragment)
    override val splashDestination: NavDirections = ActionOnlyNavDirections(R.id.action_global_signUpChooserFragment)
    override val exitDestination: NavDirections = ActionOnlyNavDirections(R.id.action_global_accountCancelledFragment)
    override val onboardingDestination: NavDirections = ActionOnlyNavDirections(R.id.action_global_signUpChooserFragment)
    override val backDestination: NavDirections = ActionOnlyNavDirections(R.id.action_global_splashFragment)

    override val feedDestination: NavDirections = ActionOnlyNavDirections(R.id.action_global_splashFragment)
    override val homeDestination: NavDirections = ActionOnlyNavDirections(R.id.action_global_tutorialIntroFragment)
    override val profileDestination: NavDirections = ActionOnlyNavDirections(R.id.action_global_accountCancelledFragment)
    override val aboutDestination: NavDirections = ActionOnlyNavDirections(R.id.action_global_signUpChooserFragment)
    override val settingsDestination: NavDirections = ActionOnlyNavDirections(R.id.action_global_signInChooserFragment)
    override val supportDestination: NavDirections = ActionOnlyNavDirections(R.id.action_global_welcomeFragment)
    override val helpDestination: NavDirections = ActionOnlyNavDirections(R.id.action_global_signInChooserFragment)
    override val checkoutDestination: NavDirections = ActionOnlyNavDirections(R.id.action_global_signUpFragment)
    override val rewardDestination: NavDirections = ActionOnlyNavDirections(R.id.action_global_tutorialFragment)

    override val splashLayoutId = R.layout.activity_splash
    override val menuId = 0
    override val titleResId = R.string.app_name
    override val iconResId = R.drawable.brand_icon
    override val animationStyle = 0
    override val dialogStyle = 0
    override val colorResId = 0
    override val orientation = 0
    override val displayMode = 0
    override val transitionDuration = 0
    override val flowStep = 0
    override val pageCount = R.id.splashFragment
    override val tutorialIntroDestination = R.id.tutorialIntroFragment
    override val tutorialDestination = R.id.tutorialFragment
    override val sortOrder = 0
    override val flagMask = 0
    override val cohortId = 0
    override val errorCode = 0
    override val delayMillis = R.navigation.cancelled_graph
    override val batchSize = 0
    override val counter = 0

    override val allowedModes: Set<Int> = emptySet()

    /** Releases the fragment hooked in by showFragment, if it is this owner. */
    override fun observeState(owner: LifecycleOwner) {
        if (fragment === owner) fragment = null
    }

    /** Navigates the hooked-in fragment to a destination id. */
    override fun setResultCode(code: Int) {
        fragment?.findNavController()?.navigate(code)
    }

    /** Runs a navigation command on the hooked-in fragment. */
    override fun setPresenter(presenter: NavigationAction) {
        this.presenter = presenter
        val navController = fragment?.findNavController() ?: return
        when (presenter) {
            is NavigationAction.To -> navController.navigate(presenter.directions)
            is NavigationAction.BackTo -> navController.popBackStack(presenter.destinationId, false)
        }
    }

    override fun openUrl(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Hooks the fragment in: view-model navigation goes to it until it is released. */
    override fun showFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    override fun closeActivity(activity: Activity) {
        activity.finish()
    }

    /** Starts the app over from the splash screen (after a log-out, or when a dialog asks for a restart). */
    override fun attachContext(ctx: Context) {
        context = ctx.applicationContext
        ctx.startActivity(Intent(ctx, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /** The sign-in screen; callers add the extras that choose sign-in or sign-up. */
    override fun createIntent(ctx: Context): Intent = Intent(ctx, AuthActivity::class.java)
}
