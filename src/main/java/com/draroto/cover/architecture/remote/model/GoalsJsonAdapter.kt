/*
 * Reads and writes Goals as a JSON object with redemption, survey and rewarded keys, and all three
 * share one nullable Int adapter from Moshi. Unlike the other adapters here, nothing is required.
 * A missing key or an explicit null leaves that field null, and unknown keys are skipped.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GoalsJsonAdapter(moshi: Moshi) : JsonAdapter<Goals>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("redemption", "survey", "rewarded")

  /**
   * The boxed Int type lets a JSON null decode to null instead of failing, and this one adapter
   * serves all three fields even though only redemption is named.
   */
  private val integerAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "redemption")

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Goals").append(')')
  }

  override fun fromJson(reader: JsonReader): Goals {
    var redemption: Int? = null
    var survey: Int? = null
    var rewarded: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> redemption = integerAdapter.fromJson(reader)
        1 -> survey = integerAdapter.fromJson(reader)
        2 -> rewarded = integerAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Goals(
        redemption = redemption,
        survey = survey,
        rewarded = rewarded
    )
  }

  override fun toJson(writer: JsonWriter, value_: Goals?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("redemption")
    // Null fields go to the nullable adapter, so how they appear in the output depends on the
    // writer's null-serialization setting.
    integerAdapter.toJson(writer, value_.redemption)
    writer.name("survey")
    integerAdapter.toJson(writer, value_.survey)
    writer.name("rewarded")
    integerAdapter.toJson(writer, value_.rewarded)
    writer.endObject()
  }
}
