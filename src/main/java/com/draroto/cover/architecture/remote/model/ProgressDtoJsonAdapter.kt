/*
 * Converts ProgressDto to and from a JSON object whose keys match the field names. fromJson walks
 * the object key by key and matches each key against the options table. It stores each value in a
 * local and builds the DTO only once the object closes. toJson writes all six keys in a fixed
 * order. Both directions reuse the delegate adapters that Moshi supplies once at construction.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class ProgressDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProgressDto>(){
    /**
     * Option indexes follow this order, and the when branches in fromJson rely on it: 0 is id and
     * 5 is user.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "percentage_complete", "progress", "awarded_at", "status", "user")
    /**
     * The boxed Int type lets id and progress, which share this adapter, come back as null.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet(), "id")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, kotlin.collections.emptySet(), "percentage_complete")
    private val dateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, kotlin.collections.emptySet(), "awarded_at")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "status")
    
    override fun fromJson(reader: JsonReader): ProgressDto {
        reader.beginObject()
        var id: Int? = null
        var percentageComplete: Float? = null
        var progress: Int? = null
        var awardedAt: Date? = null
        var status: String? = null
        var user: String? = null
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its whole value, nested arrays or
                    // objects included, so {"foo":[1,2]} leaves every field untouched.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = intAdapter.fromJson(reader)
                // percentage_complete is the only required field: a JSON null throws here, while a
                // missing key throws later when the DTO is built.
                1 -> percentageComplete = floatAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("percentage_complete", "percentage_complete", reader)
                2 -> progress = intAdapter.fromJson(reader)
                3 -> awardedAt = dateAdapter.fromJson(reader)
                4 -> status = stringAdapter.fromJson(reader)
                5 -> user = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        
        // Example: {"percentage_complete":0.5,"id":7} gives id 7, percentage_complete 0.5 and the
        // other four fields null, and key order does not matter.
        return ProgressDto(
                id = id,
                percentage_complete = percentageComplete ?: throw Util.missingProperty("percentage_complete",
                "percentage_complete", reader),
                progress = progress,
                awarded_at = awardedAt,
                status = status,
                user = user
        )
    }
    
    
    /**
     * Every key name is written. Whether a null field appears as JSON null or is left out depends
     * on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ProgressDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("percentage_complete")
        floatAdapter.toJson(writer, value_.percentage_complete)
        writer.name("progress")
        intAdapter.toJson(writer, value_.progress)
        writer.name("awarded_at")
        dateAdapter.toJson(writer, value_.awarded_at)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("user")
        stringAdapter.toJson(writer, value_.user)
        writer.endObject()
    }
    
    override fun toString(): String {
        // Capacity 33 is the exact length of the result: 21 for the prefix, 11 for the type name
        // and 1 for the closing parenthesis.
        return buildString(33) { append("GeneratedJsonAdapter(").append("ProgressDto").append(')') }
    }
}
