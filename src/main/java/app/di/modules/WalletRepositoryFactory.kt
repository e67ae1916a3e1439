/*
 * Creates a PhoneVerificationUseCase from three dependencies, each resolved from the Koin scope:
 * AuthInfoUseCases, the AuthApi as authentication provider and the UserProfileStore as user
 * profile local data source.
 */
package app.di.modules

import app.api.account.AuthApi
import app.data.store.UserProfileStore
import app.usecase.auth.AuthInfoUseCases
import app.user.profile.PhoneVerificationUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object WalletRepositoryFactory : (Scope, ParametersHolder) -> PhoneVerificationUseCase {
    /**
     * Takes the same three dependencies as the EmailVerificationUseCase wiring; only the
     * constructed class differs.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PhoneVerificationUseCase =
        PhoneVerificationUseCase(
            authInfoUseCases = scope.get(AuthInfoUseCases::class, null, null),
            authenticationProvider = scope.get(AuthApi::class, null, null),
            userProfileLocalDataSource = scope.get(UserProfileStore::class, null, null),
        )
}
