/*
 * Converts CohortDto to and from JSON with Moshi, handing the name string, the ad unit list and
 * the transaction value list to adapters built once from the Moshi instance. fromJson reads the
 * object's keys in any order into locals and constructs the object only after endObject, while
 * toJson writes the three keys in a fixed order under the same JSON names, snake_case ones
 * included.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CohortDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CohortDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "ad_units",
        "transaction_values")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi supplies an adapter for
     * List<String> rather than for a raw List.
     */
    private val adUnitsAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "adUnits")

    private val transactionValuesAdapter: JsonAdapter<List<TransactionValuesDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java,
                TransactionValuesDto::class.java), emptySet(), "transactionValues")

    override fun fromJson(reader: JsonReader): CohortDto {
        reader.beginObject()
        var name: String? = null
        var adUnits: List<String>? = null
        var transactionValues: List<TransactionValuesDto>? = null

        while (reader.hasNext()) {
            // Indices 0 to 2 follow the order of names in options; any key not listed there, such
            // as a misspelled one, gives -1 and is skipped along with its value.
            when(reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> adUnits = adUnitsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adUnits", "ad_units", reader)
                2 -> transactionValues = transactionValuesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("transactionValues", "transaction_values",
                        reader)
                -1 -> { // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There are two kinds of failure: an explicit JSON null fails inside the loop through
        // unexpectedNull, while a key that never appeared fails here through missingProperty; an
        // empty list is accepted.
        return CohortDto(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            adUnits = adUnits ?: throw Util.missingProperty("adUnits", "ad_units", reader),
            transactionValues = transactionValues ?: throw Util.missingProperty("transactionValues",
                    "transaction_values", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: CohortDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("ad_units")
        adUnitsAdapter.toJson(writer, value_.adUnits)
        writer.name("transaction_values")
        transactionValuesAdapter.toJson(writer, value_.transactionValues)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("CohortDto").append(')')
    }
}
