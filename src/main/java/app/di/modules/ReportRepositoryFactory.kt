/*
 * Builds a BuildBalanceUseCase for Koin from one dependency resolved from the scope by its
 * parameter type; definition parameters are unused.
 */
package app.di.modules

import app.balance.BuildBalanceUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ReportRepositoryFactory : (Scope, DefinitionParameters) -> BuildBalanceUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BuildBalanceUseCase {
        return BuildBalanceUseCase(scope.get())
    }
}
