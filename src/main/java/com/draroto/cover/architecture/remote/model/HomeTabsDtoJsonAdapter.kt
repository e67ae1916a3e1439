/*
 * Converts HomeTabsDto to and from a JSON object with a single home key holding an array of tabs.
 * The list adapter from Moshi hands each element to the HomeTabDto adapter, so a failure in any
 * nested tab or item aborts the whole read. Keys other than home are skipped, and home must be
 * present and non-null.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HomeTabsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<HomeTabsDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("home")

  private val homeAdapter: JsonAdapter<List<HomeTabDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HomeTabDto::class.java),
          emptySet(), "home")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("HomeTabsDto").append(')')
  }

  override fun fromJson(reader: JsonReader): HomeTabsDto {
    var home: List<HomeTabDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted and yields an empty list; only null or absence is rejected.
        0 -> home = homeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("home", "home",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HomeTabsDto(home = home ?: throw Util.missingProperty("home", "home", reader))
  }

  override fun toJson(writer: JsonWriter, value_: HomeTabsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("home")
    homeAdapter.toJson(writer, value_.home)
    writer.endObject()
  }
}
