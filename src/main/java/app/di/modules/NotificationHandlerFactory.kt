package app.di.modules

import android.app.Application
import app.data.store.InterestSelectionStore
import app.data.store.InterestStore
import app.interest.sync.InterestSaver
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

private class NotificationHandlerFactory : Function2<Scope, x.b.c.i.a, InterestSaver> {
    override fun invoke(scope: Scope, params: x.b.c.i.a): InterestSaver {
        // Application comes from the scope, so this factory resolves only inside a Koin context
        // where the Application is registered.
        return InterestSaver(
            scope.get<Application>(),
            scope.get<InterestStore>(),
            scope.get<InterestSelectionStore>()
        )
    }

    companion object {
        val instance: Function2<Scope, x.b.c.i.a, InterestSaver> =
            NotificationHandlerFactory()
    }
}
