/*
 * Concrete view model that adds nothing to BaseViewModel's navigation and messages.
 */
package app.balance2

class NavigationViewModel : BaseViewModel() {

}
