/*
 * Maps a status query result to a Maybe that emits a non-empty list or completes without a value.
 */
package com.draroto.core.data.source.local

import com.draroto.core.data.entities.Transaction
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

internal object StatusListToMaybe : Function<List<Transaction>, MaybeSource<out List<Transaction>>> {
    override fun apply(transaction: List<Transaction>): MaybeSource<out List<Transaction>> {
        // RoomTransactionLocalDataSource.getByStatus relies on this to turn "no matching rows"
        // into an empty Maybe.
        return if (transaction.isNotEmpty()) {
            Maybe.just(transaction)
        } else {
            Maybe.empty()
        }
    }
}
