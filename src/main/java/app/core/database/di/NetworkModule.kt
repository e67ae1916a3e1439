/*
 * Registers networking in Koin: a shared OkHttpClient with header, mock and logging interceptors
 * and a persistent cookie jar, a shared Retrofit using Moshi, and factories for the logging
 * interceptor, a converter factory and ApiService. Retrofit takes its HTTP client from
 * DeviceInfo's builder, not from the OkHttpClient single registered here.
 */
package app.core.database.di

import android.content.Context
import com.draroto.core.data.types.TransactionType
import com.draroto.core.network.api.retrofit.client.adapter.DateFormatJsonAdapter
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.cover.device.DeviceInfo
import app.contract.AppSettings
import app.remote.api.ApiService
import app.remote.api.interceptor.HeaderInterceptor
import app.remote.api.interceptor.MockInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date
import java.util.Locale

val networkModule = module {
    single { createOkHttpClient(get(), get(), androidContext()) }
    single { createRetrofit(get(), get()) }
    factory {
        HttpLoggingInterceptor().apply {
            // A factory, so the debug flag is read again each time an interceptor is resolved;
            // BASIC logs request and response lines, NONE logs nothing.
            level = if (get<AppSettings>().isDebugMode) HttpLoggingInterceptor.Level.BASIC else HttpLoggingInterceptor.Level.NONE
        }
    }
    factory {
        val moshi = Moshi.Builder()
            .add(Date::class.java, DateFormatJsonAdapter().nullSafe())
            .build()
        MoshiConverterFactory.create(moshi)
    }
    factory { createApi(get()) }
}

fun createOkHttpClient(
    loggingInterceptor: HttpLoggingInterceptor,
    config: AppSettings,
    context: Context
): OkHttpClient {
    // For example, a display name of "Shop" and version "2.1" gives the user agent "Shop 2.1".
    val userAgent = "${config.appDisplayName} ${config.appVersion}"
    // Cookies are cached in memory and persisted to SharedPreferences, so they survive app
    // restarts.
    val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context))
    return OkHttpClient.Builder().run {
        addInterceptor(HeaderInterceptor("User-Agent", userAgent))
        // Read once when the single client is built, so later locale changes are not picked up.
        addInterceptor(HeaderInterceptor("Device-Locale", Locale.getDefault().language))
        addInterceptor(MockInterceptor(context))
        // Added last, so it runs after the header and mock interceptors in OkHttp's application
        // chain.
        addInterceptor(loggingInterceptor)
        cookieJar(cookieJar)
        build()
    }
}

fun createApi(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

fun createRetrofit(deviceInfo: DeviceInfo, config: AppSettings): Retrofit {
    val moshi = Moshi.Builder()
        .addLast(KotlinJsonAdapterFactory())
        .add(Date::class.java, DateFormatJsonAdapter().nullSafe())
        .add(TransactionType::class.java, EnumJsonAdapter
            .create(TransactionType::class.java)
            .withUnknownFallback(TransactionType.UNKNOWN))
        .build()

    return Retrofit.Builder()
        .baseUrl(config.backendBaseUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(deviceInfo.createHttpClientBuilder().build())
        .build()
}
