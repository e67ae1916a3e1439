/*
 * Builds a VersionInfoUseCase from the Koin scope using only AuthInfoUseCases and the SyncApi. It
 * needs nothing from the definition parameters or the Android context.
 */
package app.di.modules

import app.api.remote.SyncApi
import app.usecase.appinfo.VersionInfoUseCase
import app.usecase.auth.AuthInfoUseCases
import org.koin.core.scope.Scope

internal class SettingsBinderFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, VersionInfoUseCase> {
    override fun invoke(scope: Scope, params: org.koin.core.parameter.DefinitionParameters): VersionInfoUseCase {
        return VersionInfoUseCase(
            scope.get<AuthInfoUseCases>(),
            scope.get<SyncApi>()
        )
    }

    companion object {
        /**
         * The factory holds no fields, so one object can serve every resolution.
         */
        val instance: Function2<Scope, org.koin.core.parameter.DefinitionParameters, VersionInfoUseCase> =
            SettingsBinderFactory()
    }
}
