/*
 * Builds a CohortUseCases for Koin from three dependencies looked up in the scope by their
 * constructor parameter types; parameters are unused.
 */
package app.di.modules

import app.cohort.CohortUseCases
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SyncUseCaseFactory : (Scope, DefinitionParameters) -> CohortUseCases {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CohortUseCases {
        return CohortUseCases(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
