/*
 * Creates a ChallengeStoreUseCase whose challenge local data source is the RecordUpdater resolved
 * from the Koin scope by class. Nothing else is injected, and the parameters go unused.
 */
package app.di.modules

import app.data.store.RecordUpdater
import app.challenge.ChallengeStoreUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object ReferralRepositoryFactory : (Scope, ParametersHolder) -> ChallengeStoreUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChallengeStoreUseCase =
        ChallengeStoreUseCase(
            challengeLocalDataSource = scope.get(RecordUpdater::class, null, null),
        )
}
