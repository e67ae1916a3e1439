/*
 * Reads and writes TransactionsDto as a JSON object with count, next, previous, balance and
 * results. count, balance and results must be present and non-null, while next and previous accept
 * null or absence. fromJson gathers fields into locals and checks requirements after the object
 * closes; toJson emits all five keys in fixed order.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TransactionsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TransactionsDto>() {
  /**
   * Index order drives the when in fromJson: 0 count, 1 next, 2 previous, 3 balance, 4 results.
   */
  private val options = JsonReader.Options.of("count", "next", "previous", "balance", "results")

  private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "count")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "next")

  /**
   * Reads results as a list of TransactionDto elements, each handled by the adapter Moshi supplies
   * for that type.
   */
  private val listOfResultAdapter = moshi.adapter<List<TransactionDto>>(
      Types.newParameterizedType(MutableList::class.java, TransactionDto::class.java), emptySet(),
      "results")

  override fun fromJson(reader: JsonReader): TransactionsDto {
    var count: Int? = null
    var next: String? = null
    var previous: String? = null
    var balance: Int? = null
    var results: List<TransactionDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)
        // No null check here, so a JSON null and a missing key both leave next as null.
        1 -> next = stringAdapter.fromJson(reader)
        2 -> previous = stringAdapter.fromJson(reader)
        3 -> balance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance",
            "balance", reader)
        4 -> results = listOfResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
            "results", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If results never appears, construction throws even when count and balance were read.
    return TransactionsDto(
        count = count ?: throw Util.missingProperty("count", "count", reader),
        next = next,
        previous = previous,
        balance = balance ?: throw Util.missingProperty("balance", "balance", reader),
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TransactionsDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.name("next")
    stringAdapter.toJson(writer, value.next)
    writer.name("previous")
    stringAdapter.toJson(writer, value.previous)
    writer.name("balance")
    intAdapter.toJson(writer, value.balance)
    writer.name("results")
    listOfResultAdapter.toJson(writer, value.results)
    writer.endObject()
  }

  /**
   * 37 is the exact length: the 21-character prefix, 15 for TransactionsDto and one parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TransactionsDto").append(')') }
}
