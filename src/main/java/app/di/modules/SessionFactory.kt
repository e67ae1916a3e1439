/*
 * Builds a ToastNotifier from the Koin Android context and an EventTracker, which it receives
 * under the name logger; the definition parameters passed in are not used.
 */
package app.di.modules

import app.cover.device.ToastNotifier
import app.analytics.events.EventTracker
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object SessionFactory : (Scope, ParametersHolder) -> ToastNotifier {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ToastNotifier =
        ToastNotifier(
            context = scope.androidContext(),
            logger = scope.get(EventTracker::class, null, null),
        )
}
