/*
 * Maps a BadgeDto to and from a JSON object whose thirteen keys match the property names. fromJson
 * stores each value in a local variable as its key appears, in any order, and skips unknown keys.
 * Only after endObject does it build the DTO, failing there for any of the six non-null keys that
 * never appeared. toJson writes all thirteen keys in declaration order, using one shared adapter
 * per value type.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BadgeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BadgeDto>() {
  /**
   * The index of each name here is its branch number in fromJson's when, so reordering this list
   * without renumbering those branches would assign values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
      "points", "transaction_type", "button_text", "main_icon", "secondary_icon",
      "progression_target", "snooze_time", "priority", "auto_start", "active")

  /**
   * Each adapter below is shared by every property of its type; this one reads id,
   * progression_target and snooze_time.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Used for points and priority, whose null results are turned into errors in fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "points")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "main_icon")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "auto_start")

  override fun fromJson(reader: JsonReader): BadgeDto {
    // After the loop, a null local means the key was absent, or, for a nullable key, absent or
    // JSON null; both cases give null in the DTO.
    var id: Int? = null
    var name: String? = null
    var description: String? = null
    var points: Int? = null
    var transactionType: String? = null
    var buttonText: String? = null
    var mainIcon: String? = null
    var secondaryIcon: String? = null
    var progressionTarget: Int? = null
    var snoozeTime: Int? = null
    var priority: Int? = null
    var autoStart: Boolean? = null
    var active: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is read twice and the later value wins, e.g. "points":1 then
      // "points":7 yields 7.
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        // A JSON null for a required key fails here at once, before the rest of the object is
        // read.
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        3 -> points = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points", "points",
            reader)
        4 -> transactionType = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("transaction_type", "transaction_type", reader)
        5 -> buttonText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("button_text",
            "button_text", reader)
        6 -> mainIcon = nullableStringAdapter.fromJson(reader)
        7 -> secondaryIcon = nullableStringAdapter.fromJson(reader)
        8 -> progressionTarget = nullableIntAdapter.fromJson(reader)
        9 -> snoozeTime = nullableIntAdapter.fromJson(reader)
        10 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
            "priority", reader)
        11 -> autoStart = nullableBooleanAdapter.fromJson(reader)
        12 -> active = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also skips nested objects and arrays, so extra keys of any shape are passed
          // over.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys missing from the input throw here; an object without "priority" fails even if
    // every other key is valid.
    return BadgeDto(
        id = id,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        points = points ?: throw Util.missingProperty("points", "points", reader),
        transaction_type = transactionType ?:
            throw Util.missingProperty("transaction_type", "transaction_type", reader),
        button_text = buttonText ?: throw Util.missingProperty("button_text", "button_text", reader),
        main_icon = mainIcon,
        secondary_icon = secondaryIcon,
        progression_target = progressionTarget,
        snooze_time = snoozeTime,
        priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
        auto_start = autoStart,
        active = active
    )
  }

  override fun toJson(writer: JsonWriter, value_: BadgeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, including nullable ones whose value is null; whether those nulls
    // appear in the output is left to the writer.
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("points")
    intAdapter.toJson(writer, value_.points)
    writer.name("transaction_type")
    stringAdapter.toJson(writer, value_.transaction_type)
    writer.name("button_text")
    stringAdapter.toJson(writer, value_.button_text)
    writer.name("main_icon")
    nullableStringAdapter.toJson(writer, value_.main_icon)
    writer.name("secondary_icon")
    nullableStringAdapter.toJson(writer, value_.secondary_icon)
    writer.name("progression_target")
    nullableIntAdapter.toJson(writer, value_.progression_target)
    writer.name("snooze_time")
    nullableIntAdapter.toJson(writer, value_.snooze_time)
    writer.name("priority")
    intAdapter.toJson(writer, value_.priority)
    writer.name("auto_start")
    nullableBooleanAdapter.toJson(writer, value_.auto_start)
    writer.name("active")
    nullableBooleanAdapter.toJson(writer, value_.active)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("BadgeDto").append(')')
  }
}
