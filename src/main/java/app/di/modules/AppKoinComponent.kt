/*
 * Builds the app's Koin dependency graph and starts it. initKoin sets error-only logging and the
 * Android context, gathers the fixed app and core modules, appends the caller's extra modules
 * after them, and loads them all into one global container.
 */
package app.di.modules

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinComponent
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.module.Module

class AppKoinComponent: KoinComponent {

    public fun initKoin(context: Application, extraModules: List<Module>) {
        // startKoin installs a single global container, so initKoin is meant to run once per
        // process; a second call fails because Koin is already started.
        startKoin {
            androidLogger(Level.ERROR)
            // Setting the context here is what lets androidApplication() resolve inside module
            // definitions such as the ApiClient factory.
            androidContext(context)
            val appModuleList: MutableList<Module> = mutableListOf(
                dataModule,
                appModule,
                viewModelModule,
                applicationModule,
                app.core.database.di.databaseModule,
                remoteDataModule,
                storeModule,
                app.core.database.di.repositoryModule,
                app.core.database.di.networkModule
            )
            appModuleList.addAll(extraModules)
            modules(appModuleList)
        }
    }
}
