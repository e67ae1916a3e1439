/*
 * Creates a CoverSnoozeStore for Koin, passing it one dependency resolved by type from the scope;
 * definition parameters are ignored.
 */
package app.di.modules

import app.cover.device.CoverSnoozeStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SharedPrefsStoreFactory : (Scope, DefinitionParameters) -> CoverSnoozeStore {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CoverSnoozeStore {
        return CoverSnoozeStore(scope.get())
    }
}
