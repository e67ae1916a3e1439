/*
 * Converts between a JSON object and MilestoneDto, which holds one string and five integers. The
 * JSON keys use snake_case while the properties use camelCase, so options and toJson carry the
 * JSON names, and each error call passes both the property name and the JSON name. fromJson
 * matches keys by their position in options and rejects nulls as they arrive. It reports missing
 * keys only after the whole object is read. toJson writes all six keys in the same order.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * `Moshi` generated adapter for serializing and deserializing instances of [MilestoneDto]
 *
 * @see [JsonAdapter]
 */
public class MilestoneDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MilestoneDto>()
{
    /**
     * Indices 0 to 5 here must match the when branches below. These are the names used in the
     * JSON, so the list has prev_milestone rather than prevMilestone.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "level",
        "current",
        "prev_milestone",
        "next_milestone",
        "next_points",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type",
    )

    /**
     * All five Int fields share this adapter; asking for the primitive int type gets Moshi's
     * non-null int adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "level",
    )

    /**
     * 34 = 21 for the prefix + 12 for MilestoneDto + 1 for the paren.
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MilestoneDto").append(')')
    }

    public override fun fromJson(reader: JsonReader): MilestoneDto {
        reader.beginObject()
        var type: String? = null
        var level: Int? = null
        var current: Int? = null
        var prevMilestone: Int? = null
        var nextMilestone: Int? = null
        var nextPoints: Int? = null
        while (reader.hasNext())
        {
            // Example: {"level":2,"next_points":50} sets indices 1 and 5, then fails at
            // construction with missingProperty for type, the first absent field in argument
            // order.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type", "type",
                    reader,
                )

                1 -> level = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "level", "level",
                    reader,
                )

                2 -> current = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "current", "current",
                    reader,
                )

                3 -> prevMilestone = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "prevMilestone", "prev_milestone",
                    reader,
                )

                4 -> nextMilestone = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "nextMilestone", "next_milestone",
                    reader,
                )

                5 -> nextPoints = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "nextPoints", "next_points",
                    reader,
                )

                else -> {
                }
            }
        }
        reader.endObject()
        return MilestoneDto(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            level = level ?: throw Util.missingProperty("level", "level", reader),
            current = current ?: throw Util.missingProperty("current", "current", reader),
            prevMilestone = prevMilestone ?: throw Util.missingProperty(
                "prevMilestone", "prev_milestone",
                reader
            ),
            nextMilestone = nextMilestone ?: throw Util.missingProperty(
                "nextMilestone", "next_milestone",
                reader
            ),
            nextPoints = nextPoints ?: throw Util.missingProperty("nextPoints", "next_points", reader),
        )
    }

    /**
     * A null value throws instead of writing JSON null; a caller that needs null wraps this
     * adapter with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: MilestoneDto?) {
        if (value_ == null)
        {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order under their JSON names, so the output reads back
        // through fromJson unchanged.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("level")
        intAdapter.toJson(writer, value_.level)
        writer.name("current")
        intAdapter.toJson(writer, value_.current)
        writer.name("prev_milestone")
        intAdapter.toJson(writer, value_.prevMilestone)
        writer.name("next_milestone")
        intAdapter.toJson(writer, value_.nextMilestone)
        writer.name("next_points")
        intAdapter.toJson(writer, value_.nextPoints)
        writer.endObject()
    }
}
