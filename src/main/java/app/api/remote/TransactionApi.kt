/*
 * Posts a Transaction synchronously, returning a Retrofit Response rather than an Rx type, and may
 * throw IOException.
 */
package app.api.remote

import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.Transaction
import java.io.IOException
import retrofit2.Response

interface TransactionApi {
    @Throws(IOException::class)
    fun post(transaction: Transaction, authInfo: AuthInfo): Response<Transaction>
}
