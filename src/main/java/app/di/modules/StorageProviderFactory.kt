/*
 * Builds a UserProfileManager from the Koin scope, combining AuthInfoUseCases, the local
 * UserProfileStore, the remote UserProfileApi, an AnalyticsLogger and SharedPreferenceHelper;
 * definition parameters are unused.
 */
package app.di.modules

import app.analytics.AnalyticsLogger
import app.api.remote.UserProfileApi
import app.data.store.UserProfileStore
import app.user.profile.UserProfileManager
import app.usecase.auth.AuthInfoUseCases
import com.draroto.core.data.helpers.SharedPreferenceHelper
import org.koin.core.scope.Scope

internal class StorageProviderFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, UserProfileManager> {
    override fun invoke(scope: Scope, params: org.koin.core.parameter.DefinitionParameters): UserProfileManager {
        // DisplayAdapterFactory resolves a UserProfileManager for ProfilePointsUseCase, so that
        // graph also depends on these five lookups succeeding.
        return UserProfileManager(
            scope.get<AuthInfoUseCases>(),
            scope.get<UserProfileStore>(),
            scope.get<UserProfileApi>(),
            scope.get<AnalyticsLogger>(),
            scope.get<SharedPreferenceHelper>()
        )
    }

    companion object {
        val instance: Function2<Scope, org.koin.core.parameter.DefinitionParameters, UserProfileManager> =
            StorageProviderFactory()
    }
}
