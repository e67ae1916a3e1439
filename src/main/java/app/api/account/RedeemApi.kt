package app.api.account

import com.draroto.core.data.entities.Transaction
import com.draroto.core.network.api.request.RedeemRequest
import t.b.s_2

/**
 * Authorises with a plain token string, not AuthInfo, and returns the Transaction.
 */
interface RedeemApi {

    fun redeem(token: String, request: RedeemRequest): s_2<Transaction>
}
