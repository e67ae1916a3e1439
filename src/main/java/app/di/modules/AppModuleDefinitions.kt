package app.di.modules

import org.koin.core.module.Module

/** The definitions of applicationModule: each *Factory object registered for the type it builds. */
internal object AppModuleDefinitions {
    val definitions: Module.() -> Unit = {
        single(definition = CohortServiceFactory)
        single(definition = ContextServiceFactory)
        single(definition = DefaultCacheFactory)
        single(definition = EmptyCacheFactory)
        single(definition = NotificationRepositoryFactory)
        single(definition = PolicyRepositoryFactory)
        single(definition = PreferenceHelperFactory)
        single(definition = SharedPrefsStoreFactory)
    }
}
