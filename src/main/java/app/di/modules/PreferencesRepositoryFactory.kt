package app.di.modules

import app.cover.device.AdvertisingIdSender
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PreferencesRepositoryFactory : (Scope, DefinitionParameters) -> AdvertisingIdSender {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AdvertisingIdSender {
        // The Application is passed second; androidApplication() fails when Koin started without
        // an Android context.
        return AdvertisingIdSender(
            scope.get(),
            scope.androidApplication()
        )
    }
}
