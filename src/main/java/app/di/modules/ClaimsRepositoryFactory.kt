/*
 * Builds a SignInUseCases for Koin by resolving five dependencies from the given scope. Each one
 * is looked up by class alone, with no qualifier and no parameters, and the definition parameters
 * passed in are never read.
 */
package app.di.modules

import app.contract.UserProfileController
import app.api.account.AuthApi
import app.analytics.AnalyticsLogger
import app.usecase.auth.AuthInfoUseCases
import app.usecase.auth.SignInUseCases
import app.analytics.events.EventTracker
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object ClaimsRepositoryFactory : (Scope, ParametersHolder) -> SignInUseCases {
    /**
     * Each call constructs a new SignInUseCases. Whether the injected objects are shared between
     * calls depends on how their types are registered in the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SignInUseCases =
        SignInUseCases(
            authInfoUseCases = scope.get(AuthInfoUseCases::class, null, null),
            authenticationProvider = scope.get(AuthApi::class, null, null),
            triggerUserPropertiesUseCase = scope.get(AnalyticsLogger::class, null, null),
            triggerEventUseCase = scope.get(EventTracker::class, null, null),
            pushManager = scope.get(UserProfileController::class, null, null),
        )
}
