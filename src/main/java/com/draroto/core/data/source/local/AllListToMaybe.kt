/*
 * Turns a list of transactions into a Maybe that emits the list, or completes without a value when
 * the list has no elements.
 */
package com.draroto.core.data.source.local

import com.draroto.core.data.entities.Transaction
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

internal object AllListToMaybe : Function<List<Transaction>, MaybeSource<out List<Transaction>>> {
    override fun apply(transaction: List<Transaction>): MaybeSource<out List<Transaction>> {
        return if (transaction.isNotEmpty()) {
            Maybe.just(transaction)
        } else {
            // An empty list becomes plain completion, never an empty emission.
            Maybe.empty()
        }
    }
}
