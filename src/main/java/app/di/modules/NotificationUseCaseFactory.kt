/*
 * Creates an AppEventTracker for Koin from three dependencies resolved by type in the scope,
 * without reading the definition parameters.
 */
package app.di.modules

import app.analytics.events.AppEventTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationUseCaseFactory : (Scope, DefinitionParameters) -> AppEventTracker {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppEventTracker {
        return AppEventTracker(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
