/*
 * Produces an AppInfoUseCase backed by the AppInfoStore resolved from the scope, which serves as
 * its local data source; the definition parameters are not read.
 */
package app.di.modules

import app.data.store.AppInfoStore
import app.usecase.appinfo.AppInfoUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object LoyaltyRepositoryFactory : (Scope, ParametersHolder) -> AppInfoUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppInfoUseCase =
        AppInfoUseCase(
            appInfoLocalDataSource = scope.get(AppInfoStore::class, null, null),
        )
}
