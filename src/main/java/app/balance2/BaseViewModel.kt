/*
 * Base for view models that send navigation through one NavigationHost, which Koin resolves on
 * first use and both navigation methods share.
 */
package app.balance2

import androidx.lifecycle.ViewModel
import app.contract.NavigationHost
import com.draroto.cover.architecture.ui.base.NavigationAction
import com.draroto.cover.architecture.ui.helpers.SingleLiveEvent
import org.koin.core.KoinComponent
import org.koin.core.inject

abstract class BaseViewModel : ViewModel(), KoinComponent {
    private val navigator: NavigationHost by inject()

    /**
     * Hands the destination id to the host as a result code, while navigate passes a whole
     * NavigationAction.
     */
    fun navigateTo(destination: Int) {
        navigator.setResultCode(destination)
    }

    fun navigate(navigationCommand: NavigationAction) {
        navigator.setPresenter(navigationCommand)
    }

    val messages = SingleLiveEvent<String>()
}
