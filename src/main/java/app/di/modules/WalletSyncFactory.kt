/*
 * Builds an EmailVerificationUseCase from AuthInfoUseCases, AuthApi and UserProfileStore, all
 * pulled from the Koin scope. Each invoke call returns a new instance, and the definition
 * parameters are never read.
 */
package app.di.modules

import app.api.account.AuthApi
import app.data.store.UserProfileStore
import app.usecase.auth.AuthInfoUseCases
import app.user.profile.EmailVerificationUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object WalletSyncFactory : (Scope, ParametersHolder) -> EmailVerificationUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EmailVerificationUseCase =
        EmailVerificationUseCase(
            authInfoUseCases = scope.get(AuthInfoUseCases::class, null, null),
            authenticationProvider = scope.get(AuthApi::class, null, null),
            userProfileLocalDataSource = scope.get(UserProfileStore::class, null, null),
        )
}
