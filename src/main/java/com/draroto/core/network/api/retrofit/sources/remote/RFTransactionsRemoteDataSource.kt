/*
 * Posts a Transaction synchronously: it converts it to JSONTransaction, runs the call on the
 * calling thread, and rewraps the reply as a Retrofit Response of Transaction. On failure it keeps
 * the error body and raw response. Callers get the one shared instance through getInstance.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import app.api.remote.TransactionApi
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.Transaction
import com.draroto.core.network.api.responses.JSONTransaction
import com.draroto.core.network.api.retrofit.client.UserApi
import retrofit2.Response
import java.io.IOException

class RFTransactionsRemoteDataSource private constructor(private val userApi: UserApi): TransactionApi {
    @Throws(IOException::class)
    override fun post(data: Transaction, authInfo: AuthInfo): Response<Transaction> {
        val jsonTransaction = JSONTransaction.fromTransaction(data)

        val response = userApi.postTransactions(authInfo.token, jsonTransaction).execute()

        return if(response.isSuccessful){
            val body = response.body()
            // A successful call with an empty body gives a success Response whose body is null
            // rather than an error.
            Response.success(body?.toTransaction())
        }else{
            Response.error<Transaction>(response.errorBody(), response.raw())
        }
    }

    companion object {
        @Volatile
        private var instance: RFTransactionsRemoteDataSource? = null

        /**
         * Only the first caller's userApi is kept; later arguments are ignored once the instance
         * is set.
         */
        fun getInstance(userApi: UserApi) =
            instance ?: synchronized(this) {
                instance ?: RFTransactionsRemoteDataSource(userApi).also {
                    instance = it
                }
            }
    }
}
