package unnamed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.balance2.BaseViewModel
import app.cohort.CohortUseCases
import app.contract.NavigationHost
import app.contract.UserProfileController
import app.core.DrarotoLogger
import app.cover.device.PushNotificationViewModel
import app.earnpoints.viewmodel.EarnPointsViewModel
import com.draroto.core.business.service.fcm.TopicManager
import com.draroto.core.data.entities.Cohort
import com.draroto.core.data.entities.UserProfile
import com.draroto.cover.architecture.domain.model.Cohort2
import java.util.Date

/**
 * The user-profile facade over the push view model: pushes change the cohort, log the user out or
 * refresh the profile, and the screens observe the results here.
 */
class PushController(
    private val pushNotificationViewModel: PushNotificationViewModel,
    private val cohortUseCases: CohortUseCases
) : UserProfileController {

    /** The stored cohort and the one a "cohort_update" push names (same ad units and values). */
    override fun observeCohort(onCohortChanged: (Cohort, Cohort2) -> Unit) {
        pushNotificationViewModel.setCohortListener(object : PushNotificationViewModel.CohortUpdateListener {
            override fun onCohortChanged(newCohort: String) {
                cohortUseCases.getCohort().subscribe({ old ->
                    onCohortChanged(old, Cohort2(newCohort, old.adUnits, Date(), old.transactionValues))
                }, { error -> DrarotoLogger.error("Could not read the stored cohort for update $newCohort: ${error.message}") })
            }
        })
    }

    override fun setup(
        context: Context,
        earnPointsViewModel: EarnPointsViewModel,
        navigationHost: NavigationHost,
        baseViewModel: BaseViewModel,
        lifecycleOwner: LifecycleOwner
    ) {
        pushNotificationViewModel.refreshTrigger.observe(lifecycleOwner) { refresh -> if (refresh) clearCache() }
    }

    /** Subscribes to the push topic of the signed-in user's cohort. */
    override fun setToken(token: String) {
        TopicManager.subscribeToTopic(token)
    }

    /** Releases what observeCohort hooked in: the home screen calls it as its view goes away. */
    override fun logout() {
        pushNotificationViewModel.setCohortListener(object : PushNotificationViewModel.CohortUpdateListener {
            override fun onCohortChanged(newCohort: String) {}
        })
    }

    /** Runs the callback once a logout has reset the balance. */
    override fun requireLogin(onUserStatelyLoged: () -> Unit, lifecycleOwner: LifecycleOwner) {
        pushNotificationViewModel.balance.observe(lifecycleOwner) { onUserStatelyLoged() }
    }

    override fun onAuthenticated(onUserStatelyLoged: () -> Unit, lifecycleOwner: LifecycleOwner) {
        pushNotificationViewModel.userProfile.observe(lifecycleOwner) { onUserStatelyLoged() }
    }

    override fun loadProfile(onProfileLoaded: (UserProfile?) -> Unit, lifecycleOwner: LifecycleOwner) {
        pushNotificationViewModel.userProfile.observe(lifecycleOwner) { onProfileLoaded(it) }
    }

    override fun refresh() {
        pushNotificationViewModel.refreshInterests()
    }

    override fun clearCache() {
        pushNotificationViewModel.refreshPointInfo()
    }

    override fun reset() {
        pushNotificationViewModel.requestRefresh()
    }
}
