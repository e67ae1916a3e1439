/*
 * Builds a DeviceInfo for Koin.
 */
package app.di.modules

import app.cover.device.DeviceInfo
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PreferenceStoreFactory : (Scope, DefinitionParameters) -> DeviceInfo {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceInfo {
        // The middle argument comes from androidApplication, so this definition needs Koin started
        // with an Android context; the outer two resolve by type.
        return DeviceInfo(
            scope.get(),
            scope.androidApplication(),
            scope.get()
        )
    }
}
