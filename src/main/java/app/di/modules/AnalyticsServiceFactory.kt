/*
 * Builds an EventSync for Koin, ignoring the definition parameters.
 */
package app.di.modules

import app.analytics.events.EventSync
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AnalyticsServiceFactory : (Scope, DefinitionParameters) -> EventSync {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EventSync {
        // The first three arguments take the bindings registered under the names google, remote
        // and pinpoint; the last two resolve by type alone.
        return EventSync(
            scope.get(named("google")),
            scope.get(named("remote")),
            scope.get(named("pinpoint")),
            scope.get(),
            scope.get()
        )
    }
}
