/*
 * Defines access to challenges: observing a keyed list, clearing it, setting the transaction type,
 * and submitting one challenge. Both the observe and submit results arrive as a flow of Store
 * responses.
 */
package app.data.source

import com.draroto.core.data.types.TransactionType
import com.draroto.core.network.api.request.ChallengeRequest
import com.draroto.cover.architecture.domain.model.Challenge2
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow

interface ChallengeRepository {
    fun observeChallenges(request: StoreRequest<String>): Flow<StoreResponse<List<Challenge2>>>
    suspend fun clearChallenges()
    suspend fun updateTransactionType(transactionType: TransactionType)
    suspend fun submitChallenge(request: ChallengeRequest): Flow<StoreResponse<Challenge2>>
}
