/*
 * Converts TransactionValuesDto to and from a JSON object keyed transaction_type, value, limit and
 * pacing. fromJson gathers each field into a nullable local while walking the object, then builds
 * the DTO only after the object closes; toJson writes all four keys back in a fixed order through
 * the adapters obtained from Moshi at construction.
 */
package com.draroto.cover.architecture.remote.model

import com.draroto.core.data.types.TransactionType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TransactionValuesDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TransactionValuesDto>() {
  /**
   * Positions here must match the when branches in fromJson: 0 is transaction_type through 3 for
   * pacing.
   */
  private val options = JsonReader.Options.of("transaction_type", "value", "limit", "pacing")

  private val transactionTypeAdapter = moshi.adapter<TransactionType>(
      TransactionType::class.java,
      emptySet(), "transactionType")

  /**
   * Shared by value and limit, since both are Int.
   */
  private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "value")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "pacing")

  override fun fromJson(reader: JsonReader): TransactionValuesDto {
    // Locals stay null until their key is read, so null at the end means the key never appeared; a
    // repeated key just overwrites the earlier value.
    var transactionType: TransactionType? = null
    var value_: Int? = null
    var limit: Int? = null
    var pacing: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key present with JSON null throws at once, unlike an absent key, which is only reported
      // after the object ends.
      when (reader.selectName(options)) {
        0 -> transactionType = transactionTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("transactionType", "transaction_type", reader)
        1 -> value_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        2 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
            reader)
        3 -> pacing = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pacing",
            "pacing", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object lacking pacing reaches here with pacing still null and throws
    // missingProperty for it.
    return TransactionValuesDto(
        transactionType = transactionType ?: throw Util.missingProperty("transactionType",
            "transaction_type", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
        pacing = pacing ?: throw Util.missingProperty("pacing", "pacing", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TransactionValuesDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transaction_type")
    transactionTypeAdapter.toJson(writer, value.transactionType)
    writer.name("value")
    intAdapter.toJson(writer, value.value)
    writer.name("limit")
    intAdapter.toJson(writer, value.limit)
    writer.name("pacing")
    stringAdapter.toJson(writer, value.pacing)
    writer.endObject()
  }

  /**
   * Capacity 42 is the exact length: the 21-character prefix, 20 for TransactionValuesDto and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TransactionValuesDto").append(')') }
}
