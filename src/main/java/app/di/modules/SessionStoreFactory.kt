/*
 * Builds an AnalyticsInitializer for Koin from the Android Application and one type-resolved
 * dependency.
 */
package app.di.modules

import app.cover.device.AnalyticsInitializer
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SessionStoreFactory : (Scope, DefinitionParameters) -> AnalyticsInitializer {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AnalyticsInitializer {
        // The Application comes from the context registered when Koin started, not from a
        // declaration in this module.
        return AnalyticsInitializer(
            scope.androidApplication(),
            scope.get()
        )
    }
}
