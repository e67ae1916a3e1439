/*
 * Produces a SaveTransactionUseCase for Koin from two scope-resolved dependencies, each typed by
 * its constructor parameter; definition parameters go unused.
 */
package app.di.modules

import app.data.mapping.rewarded.SaveTransactionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateUseCaseFactory : (Scope, DefinitionParameters) -> SaveTransactionUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SaveTransactionUseCase {
        return SaveTransactionUseCase(
            scope.get(),
            scope.get()
        )
    }
}
