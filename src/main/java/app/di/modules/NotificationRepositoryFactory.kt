/*
 * Creates an AccessibilityAnnouncer bound to the Android context that Koin was started with. It is
 * the only dependency supplied, and the parameters passed in go unused.
 */
package app.di.modules

import app.accessibility.AccessibilityAnnouncer
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object NotificationRepositoryFactory : (Scope, ParametersHolder) -> AccessibilityAnnouncer {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccessibilityAnnouncer =
        AccessibilityAnnouncer(
            context = scope.androidContext(),
        )
}
