package com.draroto.core.network.api.retrofit.client.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.util.Date

/**
 * Reads and writes the server's timestamps (created, received, awarded_at, date_joined,
 * last_login) as RFC 3339 text, for example 2021-03-04T10:15:30.000Z. Register it with
 * nullSafe(), since a JSON null is not a date.
 */
class DateFormatJsonAdapter : JsonAdapter<Date>() {

    private val rfc3339 = Rfc3339DateJsonAdapter()

    override fun fromJson(reader: JsonReader): Date? = rfc3339.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: Date?) = rfc3339.toJson(writer, value)
}
