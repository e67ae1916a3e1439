/*
 * Starts the app by hiding the action bar, clearing the app's notifications and connecting the nav
 * host fragment to the auth view model. Each screen value from screenState leads to one of three
 * outcomes: the embedded nav graph moves to a destination from the injected NavigationHost,
 * AccountActivity or AuthActivity is started and this activity finishes, or this activity simply
 * finishes. The launch intent, and any later intent from onNewIntent, is handed to
 * moveUserToDestination2. Users flagged as cancelled in local data skip that call and get a
 * different graph instead. Arrivals at the two tutorial pages are announced to accessibility
 * services.
 */
package com.draroto.cover.ui.splash

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import app.analytics.events.EventTracker
import app.core.DrarotoLogger as AppLogger
import app.core.DrarotoLocalData as LocalData
import app.contract.NavigationHost
import app.screen.Screen
import com.draroto.cover.ui.account.AccountActivity
import com.draroto.cover.ui.auth.AuthActivity
import com.draroto.cover.ui.auth.AuthViewModel
import com.draroto.unefon.R
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SplashActivity : AppCompatActivity() {
    /**
     * Lazy without locking; it is read only from lifecycle callbacks and listeners that run on the
     * main thread.
     */
    private val authViewModel: AuthViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<AuthViewModel>()
    }

    private val tracker: EventTracker by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<EventTracker>()
    }

    /**
     * Supplies the destination, graph and page ids that the listener and observer below compare
     * against and navigate to.
     */
    private val destinationProvider: NavigationHost by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<NavigationHost>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = null

        // Nullable cast: if the layout has no nav host fragment, none of the wiring below runs.
        val host = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment?
        host?.let { navHost ->
            val navController = navHost.navController
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Clears every notification the app has posted, each time the splash is created.
            notificationManager.cancelAll()

            // Fires on each destination change; only the tutorial intro and tutorial pages produce
            // an announcement.
            navController.addOnDestinationChangedListener { _, destination, _ ->
                when (destination.id) {
                    destinationProvider.pageCount -> {

                    }

                    destinationProvider.tutorialIntroDestination -> {
                        sendTitleEvent(resources.getString(R.string.tutorial_intro_fragment_page_title))
                    }

                    destinationProvider.tutorialDestination -> {
                        sendTitleEvent(resources.getString(R.string.tutorial_fragment_page_title))
                    }
                }
            }

            // Observed with this activity as lifecycle owner, so updates stop once it is
            // destroyed.
            authViewModel.screenState.observe(this) { screen ->
                when (screen) {
                    Screen.ACCOUNT -> {
                        navigateToAccount()
                    }

                    Screen.SIGN_IN -> {
                        navigateToAuth()
                    }

                    // Screen names and destination names do not line up, e.g. WELCOME goes to
                    // supportDestination; the mapping comes entirely from the injected
                    // NavigationHost.
                    Screen.WELCOME -> {
                        navController.navigate(destinationProvider.supportDestination)
                    }

                    Screen.ACCOUNT_CANCELLED -> {
                        navController.navigate(destinationProvider.profileDestination)
                    }

                    // Finishes without starting another activity.
                    Screen.SETTING -> {
                        closeActivity("settings")
                    }

                    Screen.TUTORIAL -> {
                        navController.navigate(destinationProvider.rewardDestination)
                    }

                    Screen.TUTORIAL_INTRO -> {
                        navController.navigate(destinationProvider.homeDestination)
                    }

                    // Skips navigating to feedDestination when the current destination already has
                    // the pageCount id.
                    Screen.SPLASH -> {
                        if (navController.currentDestination?.id != destinationProvider.pageCount) {
                            navController.navigate(destinationProvider.feedDestination)
                        }
                    }

                    else -> {
                        // Any other screen falls back to the same destination as TUTORIAL.
                        navController.navigate(destinationProvider.rewardDestination)
                    }
                }
            }
            // Cancelled users get a replacement graph inflated from the resource id held in
            // delayMillis and no intent routing; return@let also skips registering the back
            // callback.
            if (LocalData.isUserCancelled()) {
                supportActionBar?.hide()
                navController.graph = navController.navInflater.inflate(destinationProvider.delayMillis)
                return@let
            } else {
                authViewModel.moveUserToDestination2(intent)
            }

            // Back finishes the activity directly instead of popping the nav back stack.
            onBackPressedDispatcher.addCallback(this) {
                finish()
            }
        }
    }

    /**
     * Routes again when a running instance receives a new intent; the result reaches the same
     * screenState observer set up in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        authViewModel.moveUserToDestination2(intent)
    }



    private val accessibilityManager: AccessibilityManager
        by lazy { getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager }

    /**
     * Builds the event only when accessibility is on; a TYPE_ANNOUNCEMENT event asks assistive
     * services to speak its text.
     */
    private fun sendTitleEvent(title: String) {
        if (accessibilityManager.isEnabled) {
            val accessibilityEvent =
                AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            accessibilityEvent.className = SplashActivity::class.java.name
            accessibilityEvent.packageName = packageName
            accessibilityEvent.text.add(title)
            accessibilityManager.sendAccessibilityEvent(accessibilityEvent)
        }
    }

    private fun inspectNavFragment() {
        AppLogger.debug("hideSystem bar is called  ")
        val fragment =
            this.supportFragmentManager.findFragmentById(R.id.navHostFragment)
        val childFragment =
            fragment?.childFragmentManager?.fragments?.get(0)
    }


    /**
     * Runs on every resume, so the action bar is hidden again and the splash option event is
     * tracked each time.
     */
    override fun onResume() {
        super.onResume()
        showToolbar(false)
        inspectNavFragment()
        tracker.trackOption("opt_splash_screen")
    }

    /**
     * With false, as onResume passes, only the action bar is hidden and the window flags stay
     * untouched.
     */
    private fun showToolbar(show: Boolean) {
        AppLogger.debug("Showtoolbar called. Value is $show")
        // Lay the content out behind the system bars; the action bar is always hidden
        if (show) {
            val decore = this.window.decorView
            decore.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        supportActionBar?.hide()
    }



    /**
     * Finishing right after starting AccountActivity removes the splash from the back stack.
     */
    private fun navigateToAccount() {
        val intent = Intent(this, AccountActivity::class.java)
        startActivity(intent)
        this.intent?.let { intent ->
            intent.getExtras()?.let {
                it.clear()
            }
        }
        finish()
    }

    private fun closeActivity(transition: String) {
        finish()
    }

    /**
     * Same sequence as navigateToAccount, but targets AuthActivity.
     */
    private fun navigateToAuth() {
        val intent = Intent(this, AuthActivity::class.java)
        startActivity(intent)
        this.intent?.let { intent ->
            intent.getExtras()?.let {
                it.clear()
            }
        }
        finish()
    }
}
