/*
 * OkHttp interceptor that short-circuits requests carrying a "mock" header. It builds a 200 JSON
 * response from a bundled asset, and those requests never reach the network or later interceptors.
 * Requests without the header go on down the chain.
 */
package app.remote.api.interceptor

import android.content.Context
import com.draroto.cover.architecture.ui.extensions.readAsset
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Intercept request to replace serverResponse with sample one from device
 *
 */
class MockInterceptor(private val context: Context) : Interceptor {

    companion object {
        private val JSON_MEDIA_TYPE = "application/json".toMediaType()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val customHeaderKey = "mock"
        if (request.header(customHeaderKey) != null) {
            val locale = request.header("Device-Locale")
            // The asset path joins the Device-Locale header with the last URL segment. For
            // example, locale fr on .../interests gives mock/fr/interests.json.
            val endPoint = request.url.pathSegments.last()
            val json = context.readAsset("mock/$locale/$endPoint.json")
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(json.toResponseBody(JSON_MEDIA_TYPE))
                .build()
        }

        // This request is not intend to use mock server
        val newRequest = request.newBuilder()
            .removeHeader(customHeaderKey)
            .build()
        return chain.proceed(newRequest)
    }
}
