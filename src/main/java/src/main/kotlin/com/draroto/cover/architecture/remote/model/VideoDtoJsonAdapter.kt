/*
 * Converts VideoDto to and from a JSON object whose only recognized key is remaining, a required
 * non-null integer; any other key is skipped on read.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<VideoDto>() {
  private val options = JsonReader.Options.of("remaining")

  private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
      "remaining")

  override fun fromJson(reader: JsonReader): VideoDto {
    var remaining: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // {"remaining": 3, "x": 1} yields remaining 3 with x skipped, while {"remaining": null}
        // throws here.
        0 -> remaining = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remaining",
            "remaining", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoDto(
        remaining = remaining ?: throw Util.missingProperty("remaining", "remaining", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoDto?) {
    // Null input is rejected rather than written as JSON null; callers wanting that must wrap the
    // adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("remaining")
    intAdapter.toJson(writer, value.remaining)
    writer.endObject()
  }

  /**
   * 30 is the exact length: the 21-character prefix, 8 for VideoDto and one parenthesis.
   */
  override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(").append("VideoDto").append(')') }
}
