/*
 * Builds an AuthInfoUseCases for Koin by resolving each of its three constructor dependencies from
 * the given scope; the definition parameters go unused.
 */
package app.di.modules

import app.usecase.auth.AuthInfoUseCases
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AccountUseCaseFactory : (Scope, DefinitionParameters) -> AuthInfoUseCases {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthInfoUseCases {
        return AuthInfoUseCases(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
