/*
 * Removes every OVER_LIMIT transaction stored for the current user and then releases pending
 * balance, with both steps chained after the user lookup.
 */
package app.data.mapping.rewarded

import app.data.store.TransactionStore
import app.usecase.auth.AuthInfoUseCases
import app.balance.UpdateBalanceUseCase
import com.draroto.core.data.types.Order
import com.draroto.core.data.types.TransactionStatus
import io.reactivex.Completable

class DeleteTransactionUseCase(private val transactionLocalDataSource: TransactionStore,
                               private val authInfoUseCases: AuthInfoUseCases,
                               private val updateBalanceUseCase: UpdateBalanceUseCase) {

    fun deleteOverLimitTransactions(): Completable {
        return authInfoUseCases.get().flatMapCompletable { authInfo ->
            transactionLocalDataSource.getByStatus(authInfo.userId, TransactionStatus.OVER_LIMIT, Order.NONE).flatMapCompletable { overLimitTransactions ->
                if (overLimitTransactions.isEmpty()) Completable.complete()
                else transactionLocalDataSource.delete(overLimitTransactions).andThen(
                        updateBalanceUseCase.releasePending(overLimitTransactions[0])
                )
            }
        }
    }

}
