/*
 * Converts between a JSON object holding one interests array and InterestsDto. fromJson walks the
 * object's keys, decodes the array through a list adapter that Moshi resolves for InterestDto
 * elements, and builds the wrapper after endObject. toJson writes the single key back.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * `Moshi` generated adapter for serializing and deserializing instances of [InterestsDto]
 *
 * @see [JsonAdapter]
 */
public class InterestsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<InterestsDto>()
{
    private val options: JsonReader.Options = JsonReader.Options.of("interests")

    /**
     * Types.newParameterizedType builds List<InterestDto>, so Moshi looks up an adapter for the
     * element type. An empty array gives an empty list.
     */
    private val listOfInterestDtoAdapter: JsonAdapter<List<InterestDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, InterestDto::class.java),
        emptySet(),
        "interests",
    )

    /**
     * 34 = 21 for the prefix + 12 for InterestsDto + 1 for the paren.
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("InterestsDto").append(')')
    }

    public override fun fromJson(reader: JsonReader): InterestsDto {
        reader.beginObject()
        var interests: List<InterestDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // The read fails only when interests is null or absent: null raises unexpectedNull
                // here, and absence raises missingProperty at construction.
                0 -> interests = listOfInterestDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "interests", "interests",
                    reader,
                )

                else -> {
                }
            }
        }
        reader.endObject()
        return InterestsDto(
            interests = interests ?: throw Util.missingProperty("interests", "interests", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, value_: InterestsDto?) {
        if (value_ == null)
        {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("interests")
        listOfInterestDtoAdapter.toJson(writer, value_.interests)
        writer.endObject()
    }
}
