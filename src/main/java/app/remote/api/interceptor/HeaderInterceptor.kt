/*
 * OkHttp interceptor that adds one fixed header to every request. Because header() is used, any
 * value of the same name is replaced.
 */
package app.remote.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Set custom header into request
 *
 */
class HeaderInterceptor(private val key: String, private val value: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var original = chain.request()
        val builder = original.newBuilder()
        builder.header(key, value)
        val request = builder.build()
        return chain.proceed(request)
    }
}
