package app.di.modules

import app.navigation.NavigationBus
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmptyCacheFactory : (Scope, DefinitionParameters) -> NavigationBus {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NavigationBus {
        // The scope is ignored; the instance comes from NavigationBus.getInstance, not from Koin
        // bindings.
        return NavigationBus.getInstance()
    }
}
