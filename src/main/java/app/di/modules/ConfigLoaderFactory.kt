package app.di.modules

import app.analytics.events.EventTracker
import app.contract.AppSettings
import app.cover.device.ErrorMapper
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

private class ConfigLoaderFactory : Function2<Scope, x.b.c.i.a, ErrorMapper> {
    override fun invoke(scope: Scope, params: x.b.c.i.a): ErrorMapper {
        return ErrorMapper(
            x.b.a.b.b.b.b(scope),
            scope.get<EventTracker>(),
            scope.get<AppSettings>()
        )
    }

    companion object {
        val instance: Function2<Scope, x.b.c.i.a, ErrorMapper> = ConfigLoaderFactory()
    }
}
