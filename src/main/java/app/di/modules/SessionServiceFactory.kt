package app.di.modules

import app.analytics.events.LocalEventSaver
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SessionServiceFactory : (Scope, DefinitionParameters) -> LocalEventSaver {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocalEventSaver {
        // androidApplication() throws unless an Android context was supplied when Koin was started.
        return LocalEventSaver(
            scope.androidApplication(),
            scope.get()
        )
    }
}
