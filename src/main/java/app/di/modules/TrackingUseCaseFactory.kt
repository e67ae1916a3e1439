/*
 * Creates an UpdateBalanceUseCase for Koin, resolving its three constructor arguments from the
 * scope by type; the definition parameters are never read.
 */
package app.di.modules

import app.balance.UpdateBalanceUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TrackingUseCaseFactory : (Scope, DefinitionParameters) -> UpdateBalanceUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateBalanceUseCase {
        return UpdateBalanceUseCase(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
