package app.contract

import android.content.Context
import androidx.lifecycle.r_2
import app.balance2.BalanceViewModel
import app.earnpoints.viewmodel.EarnPointsViewModel
import com.draroto.core.data.entities.Cohort
import com.draroto.core.data.entities.UserProfile
import com.draroto.cover.architecture.domain.model.CohortModel

/**
 * Facade for all user-profile operations.
 */
interface UserProfileController {

    /**
     * The callback receives the cohort in both its entity and its model form.
     */
    fun observeCohort(onCohortChanged: (Cohort, CohortModel) -> Unit)
    fun setup(
        context: Context,
        earnPointsViewModel: EarnPointsViewModel,
        navigationHost: NavigationHost,
        baseViewModel: BalanceViewModel,
        lifecycleOwner: r_2
    )

    
    fun setToken(token: String)
    
    fun logout()
    
    fun requireLogin(onUserStatelyLoged: () -> Unit, lifecycleOwner: r_2)
    
    fun onAuthenticated(onUserStatelyLoged: () -> Unit, lifecycleOwner: r_2)

    /**
     * The callback can receive null, so it must handle the case where no profile is available.
     */
    fun loadProfile(onProfileLoaded: (UserProfile?) -> Unit, lifecycleOwner: r_2)

    
    fun refresh()
    
    fun clearCache()
    
    fun reset()

}
