/*
 * Creates a RewardsDataSourceFactory from two scope dependencies: the RewardsRepository is passed
 * as rewardsUseCase and the GetBalanceUseCase as balanceUseCase. Each invoke call returns a new
 * instance.
 */
package app.di.modules

import app.balance.GetBalanceUseCase
import app.rewards.data.RewardsDataSourceFactory
import app.rewards.data.RewardsRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object OfferRepositoryFactory : (Scope, ParametersHolder) -> RewardsDataSourceFactory {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RewardsDataSourceFactory =
        RewardsDataSourceFactory(
            rewardsUseCase = scope.get(RewardsRepository::class, null, null),
            balanceUseCase = scope.get(GetBalanceUseCase::class, null, null),
        )
}
