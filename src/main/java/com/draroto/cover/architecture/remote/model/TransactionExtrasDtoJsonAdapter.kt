/*
 * Reads and writes TransactionExtrasDto as a JSON object of twelve optional keys. fromJson keeps
 * each present value in a local and records which keys it saw in a bitmask. When all twelve
 * appeared it calls the primary constructor directly; otherwise it passes the values and the mask
 * to Kotlin's synthetic default-arguments constructor, found by reflection once and cached in
 * constructorRef, so the class's own defaults fill the gaps. Non-null properties still reject an
 * explicit JSON null, while the four nullable ones accept it.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransactionExtrasDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransactionExtrasDto>() {
    @Volatile
    private var constructorRef: Constructor<TransactionExtrasDto>? = null

    /**
     * The key at index n is handled by branch n in fromJson and clears bit n of the mask, so order
     * here, branch numbers and bits must move together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("creative_id",
            "event_action", "item_link", "item_name", "item_description", "challenge_title",
            "balance", "transaction_type", "streaks_days_in_a_row", "type_detail", "refund",
            "challenge")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(),
            "creative_id")
    /**
     * Same String lookup as stringAdapter; its results are stored without a null check, so the
     * nullable properties can receive JSON null.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
            "event_action")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
            "balance")
    /**
     * Requested for the boxed Boolean type so refund can hold null.
     */
    private val booleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "refund")
    private val dailyChallengeDtoAdapter =
            moshi.adapter<DailyChallengeDto?>(DailyChallengeDto::class.java, emptySet(),
            "challenge")

    override fun fromJson(reader: JsonReader): TransactionExtrasDto {
        var creativeId: String? = null
        var eventAction: String? = null
        var itemLink: String? = null
        var itemName: String? = null
        var itemDescription: String? = null
        var challengeTitle: String? = null
        // balance and daysInRow start at 0 rather than null because they fill primitive int
        // parameters of the reflective constructor, which cannot take null; when the key is
        // absent, the set mask bit makes the constructor use the class default instead.
        var balance: Int? = 0
        var transactionType: String? = null
        var daysInRow: Int? = 0
        var typeDetail: String? = null
        var refund: Boolean? = null
        var challenge: DailyChallengeDto? = null
        reader.beginObject()
        // Each read property clears its bit; bits left set fall back to the constructor defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    creativeId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("creative_id", "creative_id", reader)
                    // 0xfffffffe has only bit 0 clear, so this marks creative_id as read; each
                    // later branch clears the bit equal to its index, e.g. balance at index 6 uses
                    // 0xffffffbf.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // No null check: a JSON null is kept and the bit still cleared, so the
                    // constructor receives that null rather than the default.
                    eventAction = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    itemLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    itemName = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("item_name", "item_name", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    itemDescription = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("item_description", "item_description", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    challengeTitle = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("challenge_title", "challenge_title", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    balance = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("balance", "balance", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    transactionType = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("transaction_type", "transaction_type", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    daysInRow = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("daysInRow", "streaks_days_in_a_row", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    typeDetail = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("typeDetail", "type_detail", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    refund = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    challenge = dailyChallengeDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped whole and clear no bit.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff000 has exactly the low twelve bits clear, which happens only when all twelve
        // keys were read, so no !! below can fail. Example: JSON lacking only refund leaves bit 10
        // set, mask0 is 0xfffff400 and the reflective path runs.
        return if (mask0 == 0xfffff000.toInt()) {
            TransactionExtrasDto(
                creative_id = creativeId!!,
                event_action = eventAction,
                item_link = itemLink,
                item_name = itemName!!,
                item_description = itemDescription!!,
                challenge_title = challengeTitle!!,
                balance = balance!!.toInt(),
                transaction_type = transactionType!!,
                daysInRow = daysInRow!!.toInt(),
                typeDetail = typeDetail!!,
                refund = refund,
                challenge = challenge
            )
        } else {
            // The parameter list is the twelve property types, then an Int for the mask and the
            // marker type; if it no longer matches TransactionExtrasDto, getDeclaredConstructor
            // throws NoSuchMethodException.
            @Suppress("DEPRECATION") val localConstructor: Constructor<TransactionExtrasDto> =
                        this.constructorRef ?: TransactionExtrasDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, String::class.java, Boolean::class.javaObjectType,
                    DailyChallengeDto::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow declaration order, then mask0, whose set bits make the constructor
            // ignore the passed value and use the default, then null in the marker slot.
            localConstructor.newInstance(
                creativeId,
                eventAction,
                itemLink,
                itemName,
                itemDescription,
                challengeTitle,
                balance,
                transactionType,
                daysInRow,
                typeDetail,
                refund,
                challenge,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TransactionExtrasDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("creative_id")
        stringAdapter.toJson(writer, value_.creative_id)
        writer.name("event_action")
        nullableStringAdapter.toJson(writer, value_.event_action)
        writer.name("item_link")
        nullableStringAdapter.toJson(writer, value_.item_link)
        writer.name("item_name")
        stringAdapter.toJson(writer, value_.item_name)
        writer.name("item_description")
        stringAdapter.toJson(writer, value_.item_description)
        writer.name("challenge_title")
        stringAdapter.toJson(writer, value_.challenge_title)
        writer.name("balance")
        intAdapter.toJson(writer, value_.balance)
        writer.name("transaction_type")
        stringAdapter.toJson(writer, value_.transaction_type)
        writer.name("streaks_days_in_a_row")
        intAdapter.toJson(writer, value_.daysInRow)
        writer.name("type_detail")
        stringAdapter.toJson(writer, value_.typeDetail)
        writer.name("refund")
        booleanAdapter.toJson(writer, value_.refund)
        writer.name("challenge")
        dailyChallengeDtoAdapter.toJson(writer, value_.challenge)
        writer.endObject()
    }

    /**
     * 42 is the exact length of the result: 21 characters of prefix, 20 of TransactionExtrasDto
     * and the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("TransactionExtrasDto").append(')') }
}
