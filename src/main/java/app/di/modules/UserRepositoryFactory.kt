/*
 * Builds a ChangePasswordUseCase that takes AuthInfoUseCases and the AuthApi as its authentication
 * provider. Both are resolved from the scope by class with no qualifier, and the parameters go
 * unused.
 */
package app.di.modules

import app.api.account.AuthApi
import app.usecase.auth.AuthInfoUseCases
import app.usecase.auth.ChangePasswordUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object UserRepositoryFactory : (Scope, ParametersHolder) -> ChangePasswordUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChangePasswordUseCase =
        ChangePasswordUseCase(
            authInfoUseCases = scope.get(AuthInfoUseCases::class, null, null),
            authenticationProvider = scope.get(AuthApi::class, null, null),
        )
}
