/*
 * Converts AppVersionDto to and from a JSON object holding the string key "detail". fromJson walks
 * the object's keys, keeps the value of "detail", and skips all other keys. It builds the DTO only
 * after the closing brace. toJson writes that one key back.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AppVersionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AppVersionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("detail")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "detail")

  override fun fromJson(reader: JsonReader): AppVersionDto {
    var detail: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once, and a repeated "detail" key overwrites the earlier
        // value.
        0 -> detail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detail",
            "detail", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If detail is still null here, the key never appeared, so {} or {"other":1} fails with a
    // missing-property error.
    return AppVersionDto(
        detail = detail ?: throw Util.missingProperty("detail", "detail", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AppVersionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("detail")
    stringAdapter.toJson(writer, value_.detail)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AppVersionDto").append(')')
  }
}
