/*
 * Creates a UserProfileEditor for Koin, resolving its three constructor dependencies from the
 * scope by type and ignoring the definition parameters.
 */
package app.di.modules

import app.user.profile.UserProfileEditor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileUseCaseFactory : (Scope, DefinitionParameters) -> UserProfileEditor {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserProfileEditor {
        return UserProfileEditor(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
