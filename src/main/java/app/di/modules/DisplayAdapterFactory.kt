/*
 * Builds a ProfilePointsUseCase by resolving a UserProfileManager, ChallengesUseCases and a
 * PointInfoRepository from the Koin scope; the definition parameters are unused.
 */
package app.di.modules

import android.util.DisplayMetrics
import app.data.mapping.all.PointInfoRepository
import app.challenge.ChallengesUseCases
import app.user.profile.UserProfileManager
import app.usecase.appinfo.ProfilePointsUseCase
import org.koin.core.scope.Scope

internal class DisplayAdapterFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, ProfilePointsUseCase> {
    override fun invoke(scope: Scope, params: org.koin.core.parameter.DefinitionParameters): ProfilePointsUseCase {
        // The fourth argument is a new DisplayMetrics created on each call rather than resolved
        // from the scope, so its fields keep their constructor defaults unless the use case fills
        // them.
        return ProfilePointsUseCase(
            scope.get<UserProfileManager>(),
            scope.get<ChallengesUseCases>(),
            scope.get<PointInfoRepository>(),
            DisplayMetrics()
        )
    }

    companion object {
        val instance: Function2<Scope, org.koin.core.parameter.DefinitionParameters, ProfilePointsUseCase> =
            DisplayAdapterFactory()
    }
}
