/*
 * Implements RedeemApi on top of UserApi as a lazily created process-wide singleton; redeem calls
 * the HTTP endpoint, maps the reply to a Transaction and rewraps any failure as a
 * NetworkException.
 */
package com.draroto.core.network.api.retrofit.sources.provider

import app.api.account.RedeemApi
import com.draroto.core.data.entities.Transaction
import com.draroto.core.network.api.request.RedeemRequest
import com.draroto.core.network.api.retrofit.client.UserApi
import io.reactivex.Single

class RFRedemptionProvider private constructor (private val userApi: UserApi): RedeemApi {

    companion object{
        @Volatile private var instance: RFRedemptionProvider? = null

        /**
         * Double-checked locking over the volatile field: the UserApi passed on the first call is
         * kept, and later arguments are ignored.
         */
        fun getInstance(userApi: UserApi) = instance ?: synchronized(this){
            instance ?: RFRedemptionProvider(userApi).also { instance = it }
        }
    }

    override fun redeem(token: String, request: RedeemRequest): Single<Transaction> {
        return userApi.redeem(token, request)
            .map(RedeemToTransaction)
            .onErrorResumeNext(NetworkErrorMapper)
    }

}
