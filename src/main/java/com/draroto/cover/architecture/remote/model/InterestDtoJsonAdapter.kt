/*
 * Converts between a JSON object and InterestDto, which holds three strings and a boolean.
 * fromJson maps each key to its position in options, decodes the value through the matching shared
 * adapter, and builds the object only after endObject, once every field has been seen. toJson
 * writes the same four keys in a fixed order, so its output reads back through fromJson.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * `Moshi` generated adapter for serializing and deserializing instances of [InterestDto]
 *
 * @see [JsonAdapter]
 */
public class InterestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<InterestDto>()
{
    /**
     * selectName returns the position in this list, so the order must match the 0 to 3 branches in
     * fromJson; reordering only one side swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "iabCode",
        "name",
        "iconUrl",
        "isSelected",
    )

    /**
     * One String adapter serves iabCode, name and iconUrl; the last argument only labels the field
     * in lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "iabCode",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isSelected",
    )

    /**
     * The capacity of 33 is the exact length: 21 for the prefix, 11 for InterestDto and 1 for the
     * closing paren.
     */
    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("InterestDto").append(')')
    }

    public override fun fromJson(reader: JsonReader): InterestDto {
        reader.beginObject()
        var iabCode: String? = null
        var name: String? = null
        var iconUrl: String? = null
        var isSelected: Boolean? = null
        while (reader.hasNext())
        {
            // A key seen twice keeps its last value. A key not in options yields -1 and is skipped
            // together with its value, so extra fields from the server are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> iabCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "iabCode",
                    "iabCode",
                    reader,
                )

                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader,
                )

                2 -> iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "iconUrl",
                    "iconUrl",
                    reader,
                )

                3 -> isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isSelected",
                    "isSelected",
                    reader,
                )

                else -> {
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws missingProperty here. An
        // explicit JSON null has already thrown unexpectedNull inside the loop.
        return InterestDto(
            iabCode = iabCode ?: throw Util.missingProperty("iabCode", "iabCode", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
            isSelected = isSelected ?: throw Util.missingProperty("isSelected", "isSelected", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, value_: InterestDto?) {
        if (value_ == null)
        {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iabCode")
        stringAdapter.toJson(writer, value_.iabCode)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value_.iconUrl)
        writer.name("isSelected")
        booleanAdapter.toJson(writer, value_.isSelected)
        writer.endObject()
    }
}
