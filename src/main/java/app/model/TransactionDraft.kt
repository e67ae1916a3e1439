/*
 * Mutable builder for a Transaction. Callers assign fields one at a time, then build() emits the
 * assembled object through an RxJava Single, or an error Single if any lateinit field is missing.
 */
package app.model

import com.draroto.core.data.entities.Transaction
import com.draroto.core.data.entities.TransactionExtras
import com.draroto.core.data.types.TransactionSource
import com.draroto.core.data.types.TransactionStatus
import com.draroto.core.data.types.TransactionType
import java.util.Date
import io.reactivex.Single

class TransactionDraft {

    lateinit var id: String

    lateinit var userId: String

    /**
     * version is a plain Int that defaults to 0, so build() never checks it. A draft that never
     * sets it produces a transaction with version 0.
     */
    var version: Int = 0

    lateinit var source: TransactionSource

    lateinit var type: TransactionType

    lateinit var status: TransactionStatus

    lateinit var createdDate: Date

    lateinit var receivedDate: Date

    lateinit var extras: TransactionExtras

    /**
     * The other eight fields must all be assigned; any unset one yields Single.error with "Fields
     * incomplete." instead of an exception from the lateinit access.
     */
    fun build(): Single<Transaction> {

        return if (::id.isInitialized &&
                ::userId.isInitialized &&
                ::source.isInitialized &&
                ::type.isInitialized &&
                ::status.isInitialized &&
                ::createdDate.isInitialized &&
                ::receivedDate.isInitialized &&
                ::extras.isInitialized) {

            // The nine values must match the Transaction constructor's parameter order, with
            // version third.
            val transaction = Transaction(id, userId, version, source, type, status, createdDate, receivedDate, extras)
            Single.just(transaction)

        } else {
            Single.error(Throwable("Fields incomplete."))
        }
    }
}
