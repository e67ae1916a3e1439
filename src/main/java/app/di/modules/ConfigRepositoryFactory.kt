/*
 * Creates a GetBalanceUseCase for Koin from two dependencies resolved by type in the given scope;
 * the definition parameters are not read.
 */
package app.di.modules

import app.balance.GetBalanceUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConfigRepositoryFactory : (Scope, DefinitionParameters) -> GetBalanceUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetBalanceUseCase {
        return GetBalanceUseCase(
            scope.get(),
            scope.get()
        )
    }
}
