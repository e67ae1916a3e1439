/*
 * Creates a RewardsViewModel from the Android Application registered with Koin and the
 * AddTransactionUseCase resolved from the scope.
 */
package app.di.modules

import app.core.RewardsViewModel
import app.data.mapping.rewarded.AddTransactionUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object ConfigServiceFactory : (Scope, ParametersHolder) -> RewardsViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RewardsViewModel =
        RewardsViewModel(
            application = scope.androidApplication(),
            buildTransactionUseCase = scope.get(AddTransactionUseCase::class, null, null),
        )
}
