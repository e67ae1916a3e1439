/*
 * Implements AuthenticationApi by forwarding every call to a Retrofit proxy that is built once,
 * while the object is constructed. The proxy sends requests through the HTTP client that
 * DeviceInfo builds. It converts JSON with Moshi using Kotlin reflection, a Date adapter and a
 * TransactionType enum adapter. Its RxJava2 call adapter returns cold Completable and Single
 * values, so each subscription sends a new request and nothing is cached between calls.
 */
package com.draroto.core.network.api.retrofit.client

import android.content.Context

import app.contract.AppSettings
import app.cover.device.DeviceInfo

import com.draroto.core.data.types.TransactionType
import com.draroto.core.network.api.request.ResetPasswordRequest
import com.draroto.core.network.api.request.SignInWithEmailRequest
import com.draroto.core.network.api.request.SignInWithFacebookRequest
import com.draroto.core.network.api.request.SignInWithGoogleRequest
import com.draroto.core.network.api.request.SignUpWithAnonymousUserRequest
import com.draroto.core.network.api.request.SignUpWithEmailRequest
import com.draroto.core.network.api.responses.JSONAuthInfo
import com.draroto.core.network.api.retrofit.client.adapter.DateFormatJsonAdapter
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import io.reactivex.Completable
import io.reactivex.Single

import java.util.Date

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class DefaultAuthenticationApi(
        val context: Context,
        val deviceUtils: DeviceInfo,
        val config: AppSettings) : AuthenticationApi {

    /**
     * buildApi runs as a property initializer after the constructor properties are set, so a bad
     * base URL or client setup makes the constructor throw instead of a later call.
     */
    private val api = buildApi()

    private fun buildApi(): AuthenticationApi {
        val moshiBuilder = Moshi.Builder()
        moshiBuilder.add(KotlinJsonAdapterFactory())
        // nullSafe maps a JSON null to a null Date without calling DateFormatJsonAdapter, which
        // then only ever sees non-null values.
        moshiBuilder.add(Date::class.java, DateFormatJsonAdapter().nullSafe())
        // An unrecognised transaction type string decodes to UNKNOWN instead of failing the whole
        // response.
        moshiBuilder.add(TransactionType::class.java, EnumJsonAdapter.create(TransactionType::class.java).withUnknownFallback(
                TransactionType.UNKNOWN))
        val moshi = moshiBuilder.build()

        val builder = Retrofit.Builder()
        // config.backendBaseUrl is the base URL. Retrofit throws unless it is an absolute http(s) URL
        // ending in "/".
        builder.baseUrl(config.backendBaseUrl)
        // Each instance builds its own client from a fresh builder, so interceptors, timeouts and
        // similar settings come from DeviceInfo.
        builder.client(deviceUtils.createHttpClientBuilder().build())
        builder.addConverterFactory(MoshiConverterFactory.create(moshi))
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())

        // create returns a dynamic proxy whose request shape comes entirely from the annotations
        // on AuthenticationApi.
        return builder.build().create(AuthenticationApi::class.java)
    }


    /**
     * Each override passes its arguments through unchanged; no headers, retries or error mapping
     * are added at this level.
     */
    override fun resetPassword(request: ResetPasswordRequest): Completable {
        return api.resetPassword(request)
    }

    override fun signInWithEmailAndPassword(request: SignInWithEmailRequest): Single<JSONAuthInfo> {
        return api.signInWithEmailAndPassword(request)
    }

    override fun signInWithFacebook(request: SignInWithFacebookRequest): Single<JSONAuthInfo> {
        return api.signInWithFacebook(request)
    }

    /**
     * The bearer token goes straight to the proxy, which places it in the Authorization header.
     */
    override fun signInWithFacebook(bearerToken: String, request: SignInWithFacebookRequest): Single<JSONAuthInfo> {
        return api.signInWithFacebook(bearerToken, request)
    }

    override fun signInWithGoogle(request: SignInWithGoogleRequest): Single<JSONAuthInfo> {
        return api.signInWithGoogle(request)
    }

    override fun signInWithGoogle(bearerToken: String, request: SignInWithGoogleRequest): Single<JSONAuthInfo> {
        return api.signInWithGoogle(bearerToken, request)
    }

    override fun signUpWithAnonymous(request: SignUpWithAnonymousUserRequest): Single<JSONAuthInfo> {
        return api.signUpWithAnonymous(request)
    }

    override fun signUpWithEmailAndPassword(request: SignUpWithEmailRequest): Single<JSONAuthInfo> {
        return api.signUpWithEmailAndPassword(request)
    }
}
