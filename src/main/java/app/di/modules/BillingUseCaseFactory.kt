/*
 * Creates a RewardsRepository for Koin, resolving its three constructor arguments from the scope
 * by their parameter types; definition parameters are ignored.
 */
package app.di.modules

import app.rewards.data.RewardsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BillingUseCaseFactory : (Scope, DefinitionParameters) -> RewardsRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RewardsRepository {
        return RewardsRepository(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
