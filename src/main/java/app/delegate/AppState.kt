/*
 * Process-wide mutable singleton for page texts, a navigation flag and a navigation host; reading
 * graphNavigation before assignment throws.
 */
package app.delegate

import app.contract.NavigationHost

object AppState {

    var pageTitle: String = ""
    var pageSubtitle: String = ""
    var pageFooter: String = ""
    var navigationEnabled: Boolean = false

    lateinit var graphNavigation:  NavigationHost
}
