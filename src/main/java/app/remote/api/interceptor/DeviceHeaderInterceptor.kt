/*
 * OkHttp interceptor that stamps every outgoing request with the encrypted device info under the
 * header name given as key.
 */
package app.remote.api.interceptor

import app.cover.device.DeviceInfo
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Set device info into a custom header named by [key]
 *
 */
class DeviceHeaderInterceptor(private val key: String,
                              private val deviceUtils: DeviceInfo) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var original = chain.request()
        val builder = original.newBuilder()
        // header() replaces any existing value of that name, and the device info is computed again
        // for each request.
        builder.header(key, deviceUtils.getEncryptedDeviceInfo())
        val request = builder.build()
        return chain.proceed(request)
    }
}
