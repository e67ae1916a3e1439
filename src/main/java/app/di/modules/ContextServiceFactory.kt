/*
 * Wraps the Application instance known to Koin in a new ApplicationHolder. Nothing else is
 * resolved, and the definition parameters go unused.
 */
package app.di.modules

import app.core.ApplicationHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object ContextServiceFactory : (Scope, ParametersHolder) -> ApplicationHolder {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApplicationHolder =
        ApplicationHolder(
            application = scope.androidApplication(),
        )
}
