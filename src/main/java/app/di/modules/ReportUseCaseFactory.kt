/*
 * Produces a PendingInterestSyncer for Koin from five dependencies, each resolved by the type of
 * the constructor slot it fills; parameters are unused.
 */
package app.di.modules

import app.interest.sync.PendingInterestSyncer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ReportUseCaseFactory : (Scope, DefinitionParameters) -> PendingInterestSyncer {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PendingInterestSyncer {
        return PendingInterestSyncer(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
