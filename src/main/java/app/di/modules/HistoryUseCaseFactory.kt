/*
 * Builds a CohortRotator for Koin from a single dependency resolved by type from the scope;
 * definition parameters are unused.
 */
package app.di.modules

import app.cohort.CohortRotator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HistoryUseCaseFactory : (Scope, DefinitionParameters) -> CohortRotator {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CohortRotator {
        return CohortRotator(scope.get())
    }
}
