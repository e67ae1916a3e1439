/*
 * Converts a TransactionDto to and from a JSON object with eight keys, using adapters fetched once
 * from the Moshi instance in the constructor. fromJson matches each key against options, hands its
 * value to the adapter for that type and keeps it in a nullable local. Only after the object
 * closes does it check that every key appeared and build the DTO. toJson writes the same eight
 * keys in a fixed order. Every property is required and non-null, so an absent key or an explicit
 * JSON null fails with an exception instead of producing a partial object.
 */
package com.draroto.cover.architecture.remote.model

import com.draroto.core.data.types.TransactionSource
import com.draroto.core.data.types.TransactionType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class TransactionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransactionDto>() {
    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * depend on this order; a new key must be appended or every branch renumbered.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "user", "amount",
            "transaction_source", "transaction_type", "created", "received", "extras")
    /**
     * Adapters are looked up by type, so this one serves both id and user although it was
     * requested under "id"; the third argument only labels the lookup.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
            "amount")
    private val transactionSourceAdapter =
            moshi.adapter<TransactionSource>(TransactionSource::class.java, emptySet(),
            "transaction_source")
    private val transactionTypeAdapter =
            moshi.adapter<TransactionType>(TransactionType::class.java, emptySet(),
            "transaction_type")
    /**
     * Shared by created and received; how a Date appears in JSON depends on the Date adapter
     * registered with the Moshi instance.
     */
    private val dateAdapter = moshi.adapter<Date>(Date::class.java, emptySet(), "created")
    private val extrasAdapter =
            moshi.adapter<TransactionExtrasDto>(TransactionExtrasDto::class.java, emptySet(),
            "extras")

    override fun fromJson(reader: JsonReader): TransactionDto {
        reader.beginObject()
        var id: String? = null
        var user: String? = null
        var amount: Int? = null
        var transactionSource: TransactionSource? = null
        var transactionType: TransactionType? = null
        var created: Date? = null
        var received: Date? = null
        var extras: TransactionExtrasDto? = null
        // Keys may arrive in any order; a repeated key overwrites the earlier value, so the last
        // occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here with a message naming the key, before the
                    // absence check after the loop is reached.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    user = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user",
                            "user", reader)
                }
                2 -> {
                    amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                            "amount", reader)
                }
                3 -> {
                    transactionSource = transactionSourceAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("transaction_source", "transaction_source",
                            reader)
                }
                4 -> {
                    transactionType = transactionTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("transaction_type", "transaction_type",
                            reader)
                }
                5 -> {
                    created = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
                            "created", reader)
                }
                6 -> {
                    received = dateAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("received", "received", reader)
                }
                7 -> {
                    extras = extrasAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extras",
                            "extras", reader)
                }
                -1 -> {
                    // selectName returned -1 for an unknown key: the name and its whole value,
                    // nested or not, are skipped so the reader stays on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local still null here means its key never appeared; the first one found, in this
        // argument order, ends parsing, e.g. an object with every key but received fails on
        // received.
        return TransactionDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                user = user ?: throw Util.missingProperty("user", "user", reader),
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                transaction_source = transactionSource ?: throw
                Util.missingProperty("transaction_source", "transaction_source", reader),
                transaction_type = transactionType ?: throw
                Util.missingProperty("transaction_type", "transaction_type", reader),
                created = created ?: throw Util.missingProperty("created", "created", reader),
                received = received ?: throw Util.missingProperty("received", "received",
                        reader),
                extras = extras ?: throw Util.missingProperty("extras", "extras", reader)
        )
    }

    /**
     * Null is rejected; callers that need null written as JSON null wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TransactionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("user")
        stringAdapter.toJson(writer, value_.user)
        writer.name("amount")
        intAdapter.toJson(writer, value_.amount)
        writer.name("transaction_source")
        transactionSourceAdapter.toJson(writer, value_.transaction_source)
        writer.name("transaction_type")
        transactionTypeAdapter.toJson(writer, value_.transaction_type)
        writer.name("created")
        dateAdapter.toJson(writer, value_.created)
        writer.name("received")
        dateAdapter.toJson(writer, value_.received)
        writer.name("extras")
        extrasAdapter.toJson(writer, value_.extras)
        writer.endObject()
    }

    /**
     * 36 is the exact length of the result: 21 characters of prefix, 14 of TransactionDto and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TransactionDto").append(')') }
}
