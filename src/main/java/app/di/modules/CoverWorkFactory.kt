/*
 * Supplies Koin with a CoverWorkerFactory built from four scope-resolved dependencies, each looked
 * up by its constructor parameter type; a missing binding makes resolution throw.
 */
package app.di.modules

import com.draroto.cover.android.work.CoverWorkerFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CoverWorkFactory : (Scope, DefinitionParameters) -> CoverWorkerFactory {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CoverWorkerFactory {
        return CoverWorkerFactory(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
