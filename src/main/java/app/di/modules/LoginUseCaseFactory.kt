/*
 * Produces an InterestRepository for Koin, pulling all four constructor arguments from the scope;
 * each lookup's type is inferred from the matching parameter, and definition parameters are
 * ignored.
 */
package app.di.modules

import app.interest.sync.InterestRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginUseCaseFactory : (Scope, DefinitionParameters) -> InterestRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InterestRepository {
        return InterestRepository(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
