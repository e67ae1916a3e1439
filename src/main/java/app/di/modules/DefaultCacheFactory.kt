/*
 * Returns a new OnboardingPrefs on every call, using neither the scope nor the definition
 * parameters.
 */
package app.di.modules

import app.navigation.onboarding.OnboardingPrefs
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefaultCacheFactory : (Scope, DefinitionParameters) -> OnboardingPrefs {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OnboardingPrefs {
        return OnboardingPrefs()
    }
}
