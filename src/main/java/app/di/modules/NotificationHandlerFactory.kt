/*
 * Builds an InterestSaver from the Koin scope, passing the Application together with the interest
 * store and the interest selection store. Each invoke resolves these three and returns a new
 * InterestSaver, ignoring the definition parameters.
 */
package app.di.modules

import android.app.Application
import app.data.store.InterestSelectionStore
import app.data.store.InterestStore
import app.interest.sync.InterestSaver
import org.koin.core.scope.Scope

internal class NotificationHandlerFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, InterestSaver> {
    override fun invoke(scope: Scope, params: org.koin.core.parameter.DefinitionParameters): InterestSaver {
        return InterestSaver(
            scope.get<Application>(),
            scope.get<InterestStore>(),
            scope.get<InterestSelectionStore>()
        )
    }

    companion object {
        val instance: Function2<Scope, org.koin.core.parameter.DefinitionParameters, InterestSaver> =
            NotificationHandlerFactory()
    }
}
