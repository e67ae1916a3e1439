/*
 * Declares the profile operations that a screen drives. setup receives a Context, the earn-points
 * and balance ViewModels, a NavigationHost and a LifecycleOwner. Callers can then log in or out,
 * observe cohort changes and load the profile. Results arrive through callbacks, and methods that
 * take a LifecycleOwner let an implementation tie its work to that owner.
 */
package app.contract

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.balance2.BaseViewModel as BalanceViewModel
import app.earnpoints.viewmodel.EarnPointsViewModel
import com.draroto.core.data.entities.Cohort
import com.draroto.core.data.entities.UserProfile
import com.draroto.cover.architecture.domain.model.Cohort2 as CohortModel

/**
 * Facade for all user-profile operations.
 */
interface UserProfileController {

    /**
     * The callback receives two cohort types, the data entity and the domain model, for the same
     * change.
     */
    fun observeCohort(onCohortChanged: (Cohort, CohortModel) -> Unit)
    fun setup(
        context: Context,
        earnPointsViewModel: EarnPointsViewModel,
        navigationHost: NavigationHost,
        baseViewModel: BalanceViewModel,
        lifecycleOwner: LifecycleOwner
    )

    
    fun setToken(token: String)
    
    fun logout()
    
    fun requireLogin(onUserStatelyLoged: () -> Unit, lifecycleOwner: LifecycleOwner)
    
    fun onAuthenticated(onUserStatelyLoged: () -> Unit, lifecycleOwner: LifecycleOwner)

    /**
     * onProfileLoaded takes UserProfile?, so callers must handle a null profile.
     */
    fun loadProfile(onProfileLoaded: (UserProfile?) -> Unit, lifecycleOwner: LifecycleOwner)

    
    fun refresh()
    
    fun clearCache()
    
    fun reset()

}
