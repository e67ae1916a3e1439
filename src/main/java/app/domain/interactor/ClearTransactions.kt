/*
 * Forwards the given transaction type to the challenge repository's updateTransactionType, with no
 * logic of its own.
 */
package app.domain.interactor

import app.data.source.ChallengeRepository
import com.draroto.core.data.types.TransactionType

class ClearTransactions (
    private val repository: ChallengeRepository
) {
    suspend fun clear(type: TransactionType) {
        repository.updateTransactionType(type)
    }
}
