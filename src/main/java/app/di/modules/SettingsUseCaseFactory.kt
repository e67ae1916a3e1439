/*
 * Builds an EventTracker for Koin.
 */
package app.di.modules

import app.analytics.events.EventTracker
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SettingsUseCaseFactory : (Scope, DefinitionParameters) -> EventTracker {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EventTracker {
        // The first three arguments resolve by type; the fourth is the Application from Koin's
        // Android context, and the parameters are never read.
        return EventTracker(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.androidApplication()
        )
    }
}
