/*
 * Sets the auth navigation graph with a start screen picked from the launching intent, then
 * follows the shared view model's screen value. That value either sends the user to the account or
 * the splash screen, or moves between the two choosers. A new intent delivered to the running
 * activity rebuilds the graph the same way.
 */
package com.draroto.cover.ui.auth

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.screen.Screen
import com.draroto.cover.ui.account.AccountActivity
import com.draroto.cover.ui.splash.SplashActivity
import com.draroto.unefon.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the sign-in and sign-up screens (R.navigation.auth_graph). TO_SIGN_UP opens the sign-up
 * chooser, anything else the sign-in chooser. The fragments share this activity's AuthViewModel;
 * once a flow sets ACCOUNT the user moves on to the account.
 */
class AuthActivity : AppCompatActivity() {

    private val authViewModel: AuthViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)

        val host = supportFragmentManager.findFragmentById(R.id.authNavHostFragment) as NavHostFragment
        val navController = host.navController
        // On recreation the NavController restores its graph and back stack, so the graph is set
        // only on a fresh start; setting it again would drop the restored state.
        if (savedInstanceState == null) {
            val graph = navController.navInflater.inflate(R.navigation.auth_graph)
            graph.startDestination = startDestination(intent)
            navController.graph = graph
        }

        authViewModel.screenState.observe(this) { screen ->
            when (screen) {
                // Both exits finish this activity so back does not return to the auth screens.
                Screen.ACCOUNT -> {
                    startActivity(Intent(this, AccountActivity::class.java))
                    finish()
                }
                Screen.ACCOUNT_CANCELLED -> {
                    startActivity(Intent(this, SplashActivity::class.java))
                    finish()
                }
                // The id check keeps a chooser that is already shown from being pushed a second
                // time.
                Screen.SIGN_IN -> if (navController.currentDestination?.id != R.id.signInChooserFragment) {
                    navController.navigate(R.id.signInChooserFragment)
                }
                Screen.SIGN_UP -> if (navController.currentDestination?.id != R.id.signUpChooserFragment) {
                    navController.navigate(R.id.signUpChooserFragment)
                }
                else -> {}
            }
        }
    }

    /** Brought back to the top (CLEAR_TOP): starts over on the screen the new intent asks for. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls see the new extras; assigning a fresh graph resets
        // the back stack to its start.
        setIntent(intent)
        val host = supportFragmentManager.findFragmentById(R.id.authNavHostFragment) as NavHostFragment
        val graph = host.navController.navInflater.inflate(R.navigation.auth_graph)
        graph.startDestination = startDestination(intent)
        host.navController.graph = graph
    }

    private fun startDestination(intent: Intent?): Int =
        if (intent?.getBooleanExtra("TO_SIGN_UP", false) == true) R.id.signUpChooserFragment
        else R.id.signInChooserFragment
}
