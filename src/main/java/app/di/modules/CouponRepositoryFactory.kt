/*
 * Assembles an InterestCacheClearer from the scope's AuthInfoUseCases and InterestStore, passing
 * the store as its local data source. Both are looked up by type only, so they are the unqualified
 * definitions for those types.
 */
package app.di.modules

import app.data.store.InterestStore
import app.usecase.auth.AuthInfoUseCases
import app.interest.sync.InterestCacheClearer
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object CouponRepositoryFactory : (Scope, ParametersHolder) -> InterestCacheClearer {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InterestCacheClearer =
        InterestCacheClearer(
            authInfoUseCases = scope.get(AuthInfoUseCases::class, null, null),
            interestLocalDataSource = scope.get(InterestStore::class, null, null),
        )
}
