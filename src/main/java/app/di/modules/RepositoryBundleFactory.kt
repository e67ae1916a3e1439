/*
 * Builds an AddTransactionUseCase from the Koin scope, resolving the Application,
 * AuthInfoUseCases, SaveTransactionUseCase and PointInfoRepository in constructor order;
 * definition parameters are ignored.
 */
package app.di.modules

import android.app.Application
import app.data.mapping.all.PointInfoRepository
import app.data.mapping.rewarded.AddTransactionUseCase
import app.data.mapping.rewarded.SaveTransactionUseCase
import app.usecase.auth.AuthInfoUseCases
import org.koin.core.scope.Scope

internal class RepositoryBundleFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, AddTransactionUseCase> {
    override fun invoke(scope: Scope, params: org.koin.core.parameter.DefinitionParameters): AddTransactionUseCase {
        // Koin resolves each dependency before the constructor runs, so a missing definition for
        // any of the four types makes this call fail instead of producing a partly built use case.
        return AddTransactionUseCase(
            scope.get<Application>(),
            scope.get<AuthInfoUseCases>(),
            scope.get<SaveTransactionUseCase>(),
            scope.get<PointInfoRepository>()
        )
    }

    companion object {
        val instance: Function2<Scope, org.koin.core.parameter.DefinitionParameters, AddTransactionUseCase> =
            RepositoryBundleFactory()
    }
}
