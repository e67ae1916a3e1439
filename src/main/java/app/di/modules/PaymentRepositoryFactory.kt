/*
 * Builds a LogoutUseCase from three dependencies, all resolved by class from the Koin scope:
 * AuthInfoUseCases, the AuthApi as authentication provider and the AnalyticsLogger as
 * user-properties trigger. Unlike the sign-in wiring, it receives no EventTracker and no
 * UserProfileController.
 */
package app.di.modules

import app.api.account.AuthApi
import app.analytics.AnalyticsLogger
import app.usecase.auth.AuthInfoUseCases
import app.usecase.auth.LogoutUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object PaymentRepositoryFactory : (Scope, ParametersHolder) -> LogoutUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LogoutUseCase =
        LogoutUseCase(
            authInfoUseCases = scope.get(AuthInfoUseCases::class, null, null),
            authenticationProvider = scope.get(AuthApi::class, null, null),
            triggerUserPropertiesUseCase = scope.get(AnalyticsLogger::class, null, null),
        )
}
