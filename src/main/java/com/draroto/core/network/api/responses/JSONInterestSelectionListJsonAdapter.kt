/*
 * Reads and writes JSONInterestSelectionList with Moshi, handing the element list to an adapter
 * for List<JSONInterestSelection> that it fetches once from the Moshi instance. fromJson walks the
 * object's names, keeps "interests", skips every other name and then builds the result. toJson
 * writes that single field back.
 */
package com.draroto.core.network.api.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class JSONInterestSelectionListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JSONInterestSelectionList>() {
    /**
     * Index 0 of these options is "interests", which is the value selectName returns below for
     * that key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("interests")

    private val listOfJSONInterestSelectionAdapter:
            JsonAdapter<List<JSONInterestSelection>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            JSONInterestSelection::class.java), emptySet(), "interests")

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("JSONInterestSelectionList")
            append(')')
        }

    override fun fromJson(reader: JsonReader): JSONInterestSelectionList {
        var interests: List<JSONInterestSelection>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws at once, and if the key repeats, the last value
                    // wins.
                    interests = listOfJSONInterestSelectionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("interests", "interests", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If "interests" never appeared, interests is still null and missingProperty throws, so no
        // empty list is substituted.
        return JSONInterestSelectionList(
            interests = interests ?: throw Util.missingProperty("interests", "interests",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: JSONInterestSelectionList?) {
        // Null is rejected here, so callers that need null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("interests")
        listOfJSONInterestSelectionAdapter.toJson(writer, value_.interests)
        writer.endObject()
    }
}
