/*
 * Builds a DeviceSecurityChecker that receives the EventTracker as its event trigger and the
 * Android context from Koin. These are its only inputs, and the definition parameters are ignored.
 */
package app.di.modules

import app.core.DeviceSecurityChecker
import app.analytics.events.EventTracker
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object ProfileServiceFactory : (Scope, ParametersHolder) -> DeviceSecurityChecker {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceSecurityChecker =
        DeviceSecurityChecker(
            triggerEventUseCase = scope.get(EventTracker::class, null, null),
            context = scope.androidContext(),
        )
}
