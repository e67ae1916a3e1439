/*
 * Converts StreaksDto to and from a JSON object with required mins_left and streaks keys. fromJson
 * gathers both into locals and rejects a JSON null or a missing key. toJson writes both keys in
 * order.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StreaksDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StreaksDto>(){
    private val options: JsonReader.Options = JsonReader.Options.of("mins_left", "streaks")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "mins_left")
    /**
     * Each list element is read and written by Moshi's adapter for StreakDto. Every streak must
     * pass that adapter's required-field checks, or the whole read fails.
     */
    private val streaksAdapter: JsonAdapter<List<StreakDto>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, StreakDto::class.java), kotlin.collections.emptySet(), "streaks")
    
    override fun fromJson(reader: JsonReader): StreaksDto {
        reader.beginObject()
        var minsLeft: Int? = null
        var streaks: List<StreakDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> minsLeft = intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("mins_left", "mins_left", reader)
                1 -> streaks = streaksAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("streaks", "streaks", reader)
            }
        }
        reader.endObject()
        
        // An empty streaks array is accepted and gives an empty list; only an absent or null key
        // throws.
        return StreaksDto(
                mins_left = minsLeft ?: throw Util.missingProperty("mins_left", "mins_left", reader),
                streaks = streaks ?: throw Util.missingProperty("streaks", "streaks", reader)
        )
    }
    
    
    override fun toJson(writer: JsonWriter, value_: StreaksDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("mins_left")
        intAdapter.toJson(writer, value_.mins_left)
        writer.name("streaks")
        streaksAdapter.toJson(writer, value_.streaks)
        writer.endObject()
    }
    
    override fun toString(): String {
        // Capacity 32 is the result length: 21 + 10 + 1.
        return buildString(32) { append("GeneratedJsonAdapter(").append("StreaksDto").append(')') }
    }
}
