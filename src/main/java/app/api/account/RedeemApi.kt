/*
 * Declares one redeem call that takes a token and a request and emits a Transaction.
 */
package app.api.account

import com.draroto.core.data.entities.Transaction
import com.draroto.core.network.api.request.RedeemRequest
import io.reactivex.Single

interface RedeemApi {

    fun redeem(token: String, request: RedeemRequest): Single<Transaction>
}
