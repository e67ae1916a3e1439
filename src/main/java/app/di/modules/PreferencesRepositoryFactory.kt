/*
 * Returns a new AdvertisingIdSender, the import alias of DeviceIdSender, built with no arguments;
 * neither the scope nor the parameters are used.
 */
package app.di.modules

import app.data.device.DeviceIdSender as AdvertisingIdSender
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PreferencesRepositoryFactory : (Scope, DefinitionParameters) -> AdvertisingIdSender {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AdvertisingIdSender {
        // The sender injects its own dependencies from Koin.
        return AdvertisingIdSender()
    }
}
