/*
 * Reads and writes HomeTabDto as a JSON object with tab_name, type and items keys. Each field has
 * its own delegate adapter from the supplied Moshi: one for String, one for TransactionType, and a
 * List adapter that resolves the HomeItemDto adapter for each element. On read, values collect
 * into nullable locals and unknown keys are skipped. The object is built only after endObject, so
 * all three keys are required and none may be null.
 */
package com.draroto.cover.architecture.remote.model

import com.draroto.core.data.types.TransactionType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HomeTabDtoJsonAdapter(moshi: Moshi) : JsonAdapter<HomeTabDto>() {

  /**
   * Position in this list is the selectName index used in fromJson: tab_name is 0, type is 1 and
   * items is 2.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("tab_name", "type", "items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tab_name")

  private val typeAdapter: JsonAdapter<TransactionType> =
      moshi.adapter(TransactionType::class.java, emptySet(), "type")

  private val itemsAdapter: JsonAdapter<List<HomeItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HomeItemDto::class.java),
          emptySet(), "items")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("HomeTabDto").append(')')
  }

  override fun fromJson(reader: JsonReader): HomeTabDto {
    var tabName: String? = null
    var type: TransactionType? = null
    var items: List<HomeItemDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> tabName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tab_name",
            "tab_name", reader)
        // How a type value is matched to TransactionType is left to the adapter Moshi supplies for
        // that type.
        1 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in field order, so when several keys are missing the error names tab_name first.
    return HomeTabDto(
        tab_name = tabName ?: throw Util.missingProperty("tab_name", "tab_name", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: HomeTabDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tab_name")
    stringAdapter.toJson(writer, value_.tab_name)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("items")
    itemsAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
