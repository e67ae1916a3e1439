/*
 * Builds a PointInfoRepository from AuthInfoUseCases, a local data source (PointInfoStore) and a
 * remote data source (PointInfoApi), all taken from the Koin scope.
 */
package app.di.modules

import app.api.remote.PointInfoApi
import app.data.store.PointInfoStore
import app.usecase.auth.AuthInfoUseCases
import app.data.mapping.all.PointInfoRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object InvoiceRepositoryFactory : (Scope, ParametersHolder) -> PointInfoRepository {
    /**
     * The three lookups run in argument order. If any type is not registered, Koin throws and no
     * repository is created.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PointInfoRepository =
        PointInfoRepository(
            authInfoUseCases = scope.get(AuthInfoUseCases::class, null, null),
            localDataSource = scope.get(PointInfoStore::class, null, null),
            remoteDataSource = scope.get(PointInfoApi::class, null, null),
        )
}
