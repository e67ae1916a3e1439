/*
 * Creates AccountUseCases from four dependencies: AuthInfoUseCases, the AuthApi as authentication
 * provider, the Android Application and a SharedPreferenceHelper, all obtained from the Koin
 * scope.
 */
package app.di.modules

import app.api.account.AuthApi
import app.usecase.auth.AccountUseCases
import app.usecase.auth.AuthInfoUseCases
import com.draroto.core.data.helpers.SharedPreferenceHelper
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object ProfileRepositoryFactory : (Scope, ParametersHolder) -> AccountUseCases {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountUseCases =
        AccountUseCases(
            authInfoUseCases = scope.get(AuthInfoUseCases::class, null, null),
            authenticationProvider = scope.get(AuthApi::class, null, null),
            application = scope.androidApplication(),
            sharedPreferenceHelper = scope.get(SharedPreferenceHelper::class, null, null),
        )
}
