package com.draroto.unefon.network

import app.api.account.AuthApi
import app.api.remote.BaseApi
import app.api.remote.TransactionApi
import app.contract.AppSettings
import app.core.database.di.networkModule
import app.cover.device.DeviceInfo
import com.draroto.core.network.api.retrofit.client.DefaultAuthenticationApi
import com.draroto.core.network.api.retrofit.client.DefaultUserApi
import com.draroto.core.network.api.retrofit.sources.provider.RFAuthenticationProvider
import com.draroto.core.network.api.retrofit.sources.remote.RFBalanceRemoteDataSource
import com.draroto.core.network.api.retrofit.sources.remote.RFTransactionsRemoteDataSource
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendServer
import unnamed.BrandConfig

/**
 * The backend stand-in and the app's network stack, the way the running program wires them: the
 * base URL goes into the "backend_base_url" pref BrandConfig reads, and the API classes come from
 * the Koin the Application started.
 *
 * While AppKoinComponent still loads applicationModule alone, the definitions the program declares
 * elsewhere are loaded here as those modules declare them: networkModule itself (OkHttpClient),
 * unnamed.appModule's AppSettings, applicationModule's PreferenceStoreFactory (DeviceInfo) and
 * dataModule's AuthApi, TransactionApi and BaseApi. Once the Application loads them, they are
 * taken from its Koin as they are.
 */
object AppBackend {
    /**
     * The data sources are process singletons (getInstance), holding the base URL they were built
     * with, so every test of the process serves on the port the first one got.
     */
    private var port = 0

    fun start(): BackendServer {
        val server = BackendServer()
        server.start(port)
        port = server.port
        RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREF", 0).edit()
            .putString("backend_base_url", server.baseUrl).commit()
        if (koin.getOrNull<AuthApi>() == null) loadKoinModules(listOf(networkModule, notYetLoaded))
        return server
    }

    val koin: Koin get() = KoinContextHandler.get()

    private val notYetLoaded = module {
        single<AppSettings> { BrandConfig(androidApplication()) }
        single { DeviceInfo(get(), androidApplication(), get()) }
        factory<AuthApi> {
            val userApi = DefaultUserApi(androidContext(), get(), get())
            RFAuthenticationProvider.getInstance(DefaultAuthenticationApi(androidContext(), get(), get()), userApi)
        }
        factory<TransactionApi> {
            RFTransactionsRemoteDataSource.getInstance(DefaultUserApi(androidContext(), get(), get()))
        }
        factory<BaseApi> { RFBalanceRemoteDataSource.getInstance(DefaultUserApi(androidContext(), get(), get())) }
    }
}
