/*
 * Creates ChallengesUseCases from AuthInfoUseCases, RecordUpdater as local data source,
 * ChallengeApi as remote data source and the Android context that Koin holds.
 */
package app.di.modules

import app.api.remote.ChallengeApi
import app.data.store.RecordUpdater
import app.usecase.auth.AuthInfoUseCases
import app.challenge.ChallengesUseCases
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object TransactionRepositoryFactory : (Scope, ParametersHolder) -> ChallengesUseCases {
    /**
     * Differs from the ChallengeUseCase wiring only in also passing the context. If Koin has no
     * Android context, androidContext() throws before the object is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChallengesUseCases =
        ChallengesUseCases(
            authInfoUseCases = scope.get(AuthInfoUseCases::class, null, null),
            challengesLocalDataSource = scope.get(RecordUpdater::class, null, null),
            challengesRemoteDataSource = scope.get(ChallengeApi::class, null, null),
            context = scope.androidContext(),
        )
}
