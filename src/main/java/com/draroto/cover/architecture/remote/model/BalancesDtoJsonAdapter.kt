/*
 * Converts BalancesDto to and from a JSON object with an integer "count" and an array "results".
 * fromJson reads both keys in either order, skips any others, and builds the DTO once the object
 * closes. toJson writes count, then results, handing the list to a list adapter.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class BalancesDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BalancesDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count", "results")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  /**
   * Builds the List<BalanceDto> type at runtime, so Moshi supplies an adapter that reads the whole
   * array, one BalanceDto per element.
   */
  private val balanceListAdapter: JsonAdapter<List<BalanceDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BalanceDto::class.java),
      emptySet(), "results")

  override fun fromJson(reader: JsonReader): BalancesDto {
    var count: Int? = null
    var results: List<BalanceDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)
        1 -> results = balanceListAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("results", "results", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // count is kept as read and is not compared with the size of results; an empty array is
    // accepted as an empty list.
    return BalancesDto(
        count = count ?: throw Util.missingProperty("count", "count", reader),
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BalancesDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("results")
    balanceListAdapter.toJson(writer, value_.results)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("BalancesDto").append(')')
  }
}
