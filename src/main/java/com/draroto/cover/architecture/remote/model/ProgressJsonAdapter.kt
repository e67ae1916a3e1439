/*
 * Converts Progress to and from a JSON object with three optional integer counters: redemption,
 * interstitial and rewarded. fromJson collects each recognised key into a local and builds the
 * object after the closing brace, leaving absent keys null. toJson writes the three keys in a
 * fixed order through one shared boxed Int adapter.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProgressJsonAdapter(moshi: Moshi) : JsonAdapter<Progress>() {
    private val options: JsonReader.Options = JsonReader.Options.of("redemption", "interstitial", "rewarded")
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet(), "redemption")
    
    override fun fromJson(reader: JsonReader): Progress {
        reader.beginObject()
        var redemption: Int? = null
        var interstitial: Int? = null
        var rewarded: Int? = null
        while (reader.hasNext()) {
            // Unknown keys are skipped with their values, so {"rewarded":3,"x":1} yields only
            // rewarded = 3.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> redemption = intAdapter.fromJson(reader)
                1 -> interstitial = intAdapter.fromJson(reader)
                2 -> rewarded = intAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        
        // No field is required, so an empty object {} gives a Progress with all three values null.
        return Progress(
                redemption = redemption,
                interstitial = interstitial,
                rewarded = rewarded
        )
    }
    
    
    override fun toJson(writer: JsonWriter, value_: Progress?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("redemption")
        intAdapter.toJson(writer, value_.redemption)
        writer.name("interstitial")
        intAdapter.toJson(writer, value_.interstitial)
        writer.name("rewarded")
        intAdapter.toJson(writer, value_.rewarded)
        writer.endObject()
    }
    
    override fun toString(): String {
        // Capacity 30 matches the result length: 21 + 8 + 1.
        return buildString(30) { append("GeneratedJsonAdapter(").append("Progress").append(')') }
    }
}
