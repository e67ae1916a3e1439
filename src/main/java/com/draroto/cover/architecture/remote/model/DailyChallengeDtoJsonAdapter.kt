/*
 * Converts DailyChallengeDto to and from JSON with Moshi. Adapters are created once per Moshi
 * instance and shared across fields of the same type. fromJson collects each recognised key into a
 * nullable local and builds the object only after the whole JSON object has been read. toJson
 * writes all twelve keys back in the same order as the options list.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DailyChallengeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DailyChallengeDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("button_text", "description",
            "goals", "id", "main_icon", "name", "open_date", "percentage_complete", "points",
            "priority", "progress", "secondary_icon")

    /**
     * One non-null String adapter serves button_text, description, name and open_date.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "button_text")

    private val goalsAdapter: JsonAdapter<Goals> = moshi.adapter(Goals::class.java, emptySet(),
            "goals")

    /**
     * Shared by id, points and priority.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Shared by main_icon and secondary_icon, the only fields read without a null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "main_icon")

    private val floatAdapter: JsonAdapter<Float> =
            moshi.adapter(Float::class.java, emptySet(), "percentage_complete")

    private val progressAdapter: JsonAdapter<Progress> =
            moshi.adapter(Progress::class.java, emptySet(), "progress")

    /**
     * Every local starts null, so after the loop a null means the key never arrived; for the two
     * icons null also stands for an explicit JSON null, so those two cannot tell absence from
     * null.
     */
    override fun fromJson(reader: JsonReader): DailyChallengeDto {
        var buttonText: String? = null
        var description: String? = null
        var goals: Goals? = null
        var id: Int? = null
        var mainIcon: String? = null
        var name: String? = null
        var openDate: String? = null
        var percentageComplete: Float? = null
        var points: Int? = null
        var priority: Int? = null
        var progress: Progress? = null
        var secondaryIcon: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Each branch index is the position of its key in options, from 0 for button_text
            // through 11 for secondary_icon, so adding or reordering a name there means
            // renumbering these branches; for example, the key points sits at position 8 and lands
            // in the points branch.
            when (reader.selectName(options)) {
                0 ->
                    buttonText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("button_text",
                            "button_text", reader)
                1 ->
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                            "description", reader)
                2 ->
                    goals = goalsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goals", "goals",
                            reader)
                3 ->
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                4 ->
                    mainIcon = nullableStringAdapter.fromJson(reader)
                5 ->
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                6 ->
                    openDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("open_date",
                            "open_date", reader)
                // No range check is applied, so any number Moshi reads as a Float is kept as it
                // is.
                7 ->
                    percentageComplete = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percentage_complete",
                            "percentage_complete", reader)
                8 ->
                    points = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points", "points",
                            reader)
                9 ->
                    priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
                            "priority", reader)
                10 ->
                    progress = progressAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress",
                            "progress", reader)
                11 ->
                    secondaryIcon = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Runs after skipName, since selectName leaves an unmatched name unconsumed;
                    // skipValue then drops the whole value, nested objects and arrays included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields absent from the JSON throw missingProperty here, checked in the order
        // the arguments are written, so with both button_text and id missing the error names
        // button_text.
        return DailyChallengeDto(
                button_text = buttonText ?: throw Util.missingProperty("button_text", "button_text",
                        reader),
                description = description ?: throw Util.missingProperty("description", "description",
                        reader),
                goals = goals ?: throw Util.missingProperty("goals", "goals", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                main_icon = mainIcon,
                name = name ?: throw Util.missingProperty("name", "name", reader),
                open_date = openDate ?: throw Util.missingProperty("open_date", "open_date", reader),
                percentage_complete = percentageComplete ?: throw Util.missingProperty("percentage_complete",
                        "percentage_complete", reader),
                points = points ?: throw Util.missingProperty("points", "points", reader),
                priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
                progress = progress ?: throw Util.missingProperty("progress", "progress", reader),
                secondary_icon = secondaryIcon)
    }

    override fun toJson(writer: JsonWriter, value_: DailyChallengeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and the icons go through the nullable
        // adapter so that a null icon is handed to the writer as null rather than rejected.
        writer.beginObject()
        writer.name("button_text")
        stringAdapter.toJson(writer, value_.button_text)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("goals")
        goalsAdapter.toJson(writer, value_.goals)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("main_icon")
        nullableStringAdapter.toJson(writer, value_.main_icon)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("open_date")
        stringAdapter.toJson(writer, value_.open_date)
        writer.name("percentage_complete")
        floatAdapter.toJson(writer, value_.percentage_complete)
        writer.name("points")
        intAdapter.toJson(writer, value_.points)
        writer.name("priority")
        intAdapter.toJson(writer, value_.priority)
        writer.name("progress")
        progressAdapter.toJson(writer, value_.progress)
        writer.name("secondary_icon")
        nullableStringAdapter.toJson(writer, value_.secondary_icon)
        writer.endObject()
    }

    /**
     * The capacity 39 is the exact length of the result: 21 characters for the prefix, 17 for
     * DailyChallengeDto and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("DailyChallengeDto").append(')')
    }
}
