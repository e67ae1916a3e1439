/*
 * Converts a transaction between its JSON form and the Transaction entity in both directions.
 * toTransaction builds the entity from parsed fields, always sets status to COMPLETE and converts
 * extras through JSONTransactionExtras. fromTransaction rebuilds the JSON form from an entity,
 * passes each extras field by position and leaves out the entity's status.
 */
package com.draroto.core.network.api.responses

import com.draroto.core.data.entities.Transaction
import com.draroto.core.data.types.TransactionSource
import com.draroto.core.data.types.TransactionStatus
import com.draroto.core.data.types.TransactionType
import com.squareup.moshi.Json
import java.util.Date

class JSONTransaction(@Json(name = "id") val id: String,
        @Json(name = "user") val userId: String,
        @Json(name = "created") val createdDate: Date,
        @Json(name = "received") val receivedDate: Date,
        @Json(name = "amount") val amount: Int,
        @Json(name = "transaction_type") val transactionType: TransactionType,
        @Json(name = "transaction_source") val source: TransactionSource,
        @Json(name = "extras") val extras: JSONTransactionExtras) {

        fun toTransaction(): Transaction {
                // Status is not in the JSON, so every transaction read from a reply is treated as
                // COMPLETE.
                val transaction = Transaction(
                        id = this.id,
                        userId = this.userId,
                        amount = this.amount,
                        source = this.source,
                        type = this.transactionType,
                        status = TransactionStatus.COMPLETE,
                        createdDate = this.createdDate,
                        receivedDate = this.receivedDate,
                        extras = this.extras.toTransactionExtra()
                )

                return transaction

        }

        companion object {
                fun fromTransaction(t: Transaction): JSONTransaction{

                        // with() makes t.extras the receiver, so the bare names below are
                        // TransactionExtras properties passed in constructor order, and reordering
                        // JSONTransactionExtras parameters would quietly shift values between
                        // fields of the same type.
                        val extras = with(t.extras) {
                                JSONTransactionExtras(creativeId, eventAction, itemLink, itemName, itemDescription,
                                        challengeTitle, balance, transactionType, daysInRow, typeDetail, refund)
                        }

                        // Status is not carried over, so a round trip through this form sets it
                        // back to COMPLETE.
                        return JSONTransaction(
                                id = t.id,
                                userId = t.userId,
                                createdDate = t.createdDate,
                                receivedDate = t.receivedDate,
                                amount = t.amount,
                                transactionType = t.type,
                                source = t.source,
                                extras = extras
                        )
                }
        }
}
