/*
 * Fetches the user's balance through the Retrofit user API and turns the first result into a
 * Balance entity stamped with the current time; one instance is kept per process.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import app.api.remote.BaseApi
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.Balance
import com.draroto.core.network.api.responses.JSONBalance
import com.draroto.core.network.api.retrofit.client.UserApi
import io.reactivex.Single
import java.util.Date

class RFBalanceRemoteDataSource constructor(private val userApi: UserApi) : BaseApi {
    companion object {
        @Volatile
        private var instance: RFBalanceRemoteDataSource? = null

        fun getInstance(userApi: UserApi) = this.instance
                ?: synchronized(this) {
                    instance
                            ?: RFBalanceRemoteDataSource(userApi).also { instance = it }
                }
    }

    fun get(authInfo: AuthInfo): Single<Balance> {
        return userApi.getBalance(authInfo.token)
                .onErrorResumeNext(BalanceErrorMapper)
                .map {
                    // Request errors were already wrapped in NetworkException above, but this
                    // empty-results throw happens after that mapper, so it reaches subscribers as
                    // a plain Throwable.
                    if (it.count > 0) {
                        Balance(authInfo.userId, (it.results[0] as JSONBalance).balance, 0, Date(System.currentTimeMillis()))
                    } else {
                        throw Throwable("RFBalanceRemoteDataSource Error getting balance: results empty.")
                    }
                }
    }
}
