/*
 * Builds a ChallengeUseCase from three dependencies, each looked up by class in the Koin scope:
 * AuthInfoUseCases, ChallengeApi as remote data source and RecordUpdater as local data source.
 */
package app.di.modules

import app.api.remote.ChallengeApi
import app.data.store.RecordUpdater
import app.usecase.auth.AuthInfoUseCases
import app.challenge.ChallengeUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object SettingsRepositoryFactory : (Scope, ParametersHolder) -> ChallengeUseCase {
    /**
     * The same unqualified RecordUpdater definition also backs the ChallengeStoreUseCase and
     * ChallengesUseCases built in this package.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChallengeUseCase =
        ChallengeUseCase(
            authInfoUseCases = scope.get(AuthInfoUseCases::class, null, null),
            challengesRemoteDataSource = scope.get(ChallengeApi::class, null, null),
            challengeLocalDataSource = scope.get(RecordUpdater::class, null, null),
        )
}
