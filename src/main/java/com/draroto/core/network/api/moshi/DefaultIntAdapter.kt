/*
 * Moshi adapter that reads a null JSON integer as 0 and writes values, including null, unchanged.
 */
package com.draroto.core.network.api.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class DefaultIntAdapter {
    @FromJson
    fun fromJson(jsonLong: Int?): Int {
        return jsonLong ?: 0
    }

    @ToJson
    fun toJson(jsonInt: Int?): Int? {
        return jsonInt
    }
}
