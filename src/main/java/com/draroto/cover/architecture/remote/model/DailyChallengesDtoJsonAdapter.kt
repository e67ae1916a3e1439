/*
 * Converts DailyChallengesDto to and from a JSON object keyed by daily_challenges and mins_left.
 * Field values go through two delegate adapters taken from the supplied Moshi instance, one for
 * the list and one for the primitive int. Reading collects each known key into a nullable local
 * and skips unknown keys. The object is built only after the closing brace, so both keys must
 * appear with non-null values.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DailyChallengesDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DailyChallengesDto>() {

  /**
   * Order here sets the selectName results: 0 is daily_challenges and 1 is mins_left.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("daily_challenges", "mins_left")

  private val dailyChallengesAdapter: JsonAdapter<List<DailyChallengeDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DailyChallengeDto::class.java),
          emptySet(), "daily_challenges")

  private val minsLeftAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "mins_left")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("DailyChallengesDto").append(')')
  }

  override fun fromJson(reader: JsonReader): DailyChallengesDto {
    var dailyChallenges: List<DailyChallengeDto>? = null
    var minsLeft: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either key fails at once instead of waiting for the missing-property
        // check.
        0 -> dailyChallenges = dailyChallengesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("daily_challenges", "daily_challenges", reader)
        1 -> minsLeft = minsLeftAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mins_left",
            "mins_left", reader)
        -1 -> {
          // For an unknown key, both the name and its value are dropped so the loop stays aligned
          // on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local null and throws here, while a duplicate key
    // just overwrites the earlier value.
    return DailyChallengesDto(
        daily_challenges = dailyChallenges ?: throw Util.missingProperty("daily_challenges",
            "daily_challenges", reader),
        mins_left = minsLeft ?: throw Util.missingProperty("mins_left", "mins_left", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DailyChallengesDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("daily_challenges")
    dailyChallengesAdapter.toJson(writer, value_.daily_challenges)
    writer.name("mins_left")
    minsLeftAdapter.toJson(writer, value_.mins_left)
    writer.endObject()
  }
}
