/*
 * Converts ChallengeDto to and from JSON objects with Moshi, passing each field's value to an
 * adapter obtained from the Moshi instance at construction. Reading fills local variables key by
 * key and builds the object only at the end, so fields may arrive in any order, and a repeated key
 * keeps its last value.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChallengeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChallengeDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("badge", "progress")

    private val badgeAdapter: JsonAdapter<BadgeDto> = moshi.adapter(BadgeDto::class.java,
            emptySet(), "badge")

    private val progressAdapter: JsonAdapter<ProgressDto?> =
            moshi.adapter(ProgressDto::class.java, emptySet(), "progress")

    override fun fromJson(reader: JsonReader): ChallengeDto {
        var badge: BadgeDto? = null
        var progress: ProgressDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the position of the key in options, so branches 0 and 1 must stay
            // in step with the order of names there; on -1 the name is not consumed, which is why
            // skipName runs before skipValue.
            when (reader.selectName(options)) {
                0 -> badge = badgeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badge",
                        "badge", reader)
                // There is no null check here: an explicit JSON null and an absent key both leave
                // progress null.
                1 -> progress = progressAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChallengeDto(
            badge = badge ?: throw Util.missingProperty("badge", "badge", reader),
            progress = progress)
    }

    override fun toJson(writer: JsonWriter, value_: ChallengeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("badge")
        badgeAdapter.toJson(writer, value_.badge)
        writer.name("progress")
        progressAdapter.toJson(writer, value_.progress)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ChallengeDto").append(')')
    }
}
