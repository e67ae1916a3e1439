/*
 * Builds an ErrorMapper from a Koin scope by resolving the Android context, an EventTracker and
 * AppSettings. The definition parameters are ignored, so each call depends only on what the scope
 * already holds.
 */
package app.di.modules

import app.analytics.events.EventTracker
import app.contract.AppSettings
import app.cover.device.ErrorMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal class ConfigLoaderFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, ErrorMapper> {
    override fun invoke(scope: Scope, params: org.koin.core.parameter.DefinitionParameters): ErrorMapper {
        return ErrorMapper(
            scope.androidContext(),
            scope.get<EventTracker>(),
            scope.get<AppSettings>()
        )
    }

    companion object {
        val instance: Function2<Scope, org.koin.core.parameter.DefinitionParameters, ErrorMapper> = ConfigLoaderFactory()
    }
}
