/*
 * Reads the remaining count from a JSON body into a shared IntRef and returns it. When the key is
 * absent, the ref's current value is returned, for example 0 from a fresh ref.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import org.json.JSONObject

internal class RemainingVideosParser(videosLeftToWatch: Ref.IntRef) : Function<ResponseBody, Int> {
    private val videosLeftToWatch: Ref.IntRef = videosLeftToWatch

    override fun apply(responseBody: ResponseBody): Int {
        val json = JSONObject(responseBody.string())
        if (json.has("remaining")) {
            videosLeftToWatch.element = json.getInt("remaining")
        }
        return videosLeftToWatch.element
    }


}
