/*
 * Builds an AnalyticsLogger for Koin from one scope-resolved dependency, inferred from its
 * constructor parameter; parameters are ignored.
 */
package app.di.modules

import app.analytics.AnalyticsLogger
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PolicyRepositoryFactory : (Scope, DefinitionParameters) -> AnalyticsLogger {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AnalyticsLogger {
        return AnalyticsLogger(scope.get())
    }
}
