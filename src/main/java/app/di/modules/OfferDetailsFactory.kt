/*
 * Builds a RewardsCohortDeleter from the scope's AuthInfoUseCases and its RewardStore, with the
 * store handed over as the rewards local data source. Each lookup uses the type alone, with no
 * qualifier or parameters.
 */
package app.di.modules

import app.data.store.RewardStore
import app.usecase.auth.AuthInfoUseCases
import app.rewards.data.RewardsCohortDeleter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object OfferDetailsFactory : (Scope, ParametersHolder) -> RewardsCohortDeleter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RewardsCohortDeleter =
        RewardsCohortDeleter(
            authInfoUseCases = scope.get(AuthInfoUseCases::class, null, null),
            rewardsLocalDataSource = scope.get(RewardStore::class, null, null),
        )
}
