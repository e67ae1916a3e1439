/*
 * Converts StreakDto to and from a JSON object in which all six keys are required and non-null.
 * fromJson reads keys in any order into nullable locals and throws at once when a known key holds
 * JSON null. After the object ends, it throws again for any key that never appeared. toJson writes
 * the six keys in declaration order with the same delegate adapters, which Moshi supplies once at
 * construction.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StreakDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StreakDto>(){
    private val options: JsonReader.Options = JsonReader.Options.of("current_level", "days_in_a_row", "done_today", "id", "levels", "transaction_type")
    /**
     * This primitive int adapter is shared by current_level, days_in_a_row and id. The elvis
     * checks in fromJson turn a null result into an error that names the key.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "current_level")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, kotlin.collections.emptySet(), "done_today")
    /**
     * Reads levels as a list of boxed Integers, decoded element by element through Moshi's Integer
     * adapter.
     */
    private val levelsAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Int::class.javaObjectType), kotlin.collections.emptySet(), "levels")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "transaction_type")
    
    override fun fromJson(reader: JsonReader): StreakDto {
        reader.beginObject()
        var currentLevel: Int? = null
        var daysInARow: Int? = null
        var doneToday: Boolean? = null
        var id: Int? = null
        var levels: List<Int>? = null
        var transactionType: String? = null
        while (reader.hasNext()) {
            // selectName returns the index of the matching option or -1, and the branch numbers
            // below depend on the key order in options.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here throws with the key name and reader path, instead of leaving
                // currentLevel null to be reported later as missing.
                0 -> currentLevel = intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("current_level", "current_level", reader)
                1 -> daysInARow = intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("days_in_a_row", "days_in_a_row", reader)
                2 -> doneToday = booleanAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("done_today", "done_today", reader)
                3 -> id = intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("id", "id", reader)
                4 -> levels = levelsAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("levels", "levels", reader)
                5 -> transactionType = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("transaction_type", "transaction_type", reader)
            }
        }
        reader.endObject()
        
        // A key that never appeared leaves its local null and fails here. For example, {"id":1}
        // passes the loop but throws for current_level, the first check evaluated.
        return StreakDto(
                current_level = currentLevel ?: throw Util.missingProperty("current_level", "current_level", reader),
                days_in_a_row = daysInARow ?: throw Util.missingProperty("days_in_a_row", "days_in_a_row", reader),
                done_today = doneToday ?: throw Util.missingProperty("done_today", "done_today", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                levels = levels ?: throw Util.missingProperty("levels", "levels", reader),
                transaction_type = transactionType ?: throw Util.missingProperty("transaction_type",
                "transaction_type", reader)
        )
    }
    
    
    override fun toJson(writer: JsonWriter, value_: StreakDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("current_level")
        intAdapter.toJson(writer, value_.current_level)
        writer.name("days_in_a_row")
        intAdapter.toJson(writer, value_.days_in_a_row)
        writer.name("done_today")
        booleanAdapter.toJson(writer, value_.done_today)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("levels")
        levelsAdapter.toJson(writer, value_.levels)
        writer.name("transaction_type")
        stringAdapter.toJson(writer, value_.transaction_type)
        writer.endObject()
    }
    
    override fun toString(): String {
        // Capacity 31 equals the output length: 21 + 9 + 1.
        return buildString(31) { append("GeneratedJsonAdapter(").append("StreakDto").append(')') }
    }
}
