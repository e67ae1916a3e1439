/*
 * Defines a one-shot fetch: the suspend call returns a single Store response of transactions
 * rather than a flow.
 */
package app.data.source

import com.draroto.cover.architecture.domain.model.Transaction2
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse

interface OnceRepository {
    suspend fun fetchOnce(request: StoreRequest<String>): StoreResponse<List<Transaction2>>
    
}
