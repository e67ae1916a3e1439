/*
 * Builds a CryptoHelper whose only dependency, passed as config, is the unqualified AppSettings
 * definition from the Koin scope; the definition parameters are ignored.
 */
package app.di.modules

import app.contract.AppSettings
import app.core.CryptoHelper
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object CohortServiceFactory : (Scope, ParametersHolder) -> CryptoHelper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CryptoHelper =
        CryptoHelper(
            config = scope.get(AppSettings::class, null, null)
        )
}
