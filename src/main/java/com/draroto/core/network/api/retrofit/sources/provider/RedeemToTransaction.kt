/*
 * Maps a redeem response to the Transaction entity by converting its nested transaction field with
 * toTransaction.
 */
package com.draroto.core.network.api.retrofit.sources.provider

import com.draroto.core.data.entities.Transaction
import com.draroto.core.network.api.responses.JSONRedeem
import io.reactivex.functions.Function

internal object RedeemToTransaction: Function<JSONRedeem, Transaction> {
    override fun apply(it: JSONRedeem): Transaction = it.transaction.toTransaction()
}
