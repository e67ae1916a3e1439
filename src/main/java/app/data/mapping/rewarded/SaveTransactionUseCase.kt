/*
 * Persists one transaction locally and then applies it to the balance on the io scheduler; because
 * of andThen, the balance changes only if the save completes, and a save error ends the chain.
 */
package app.data.mapping.rewarded

import app.data.store.TransactionStore
import app.balance.UpdateBalanceUseCase
import com.draroto.core.data.entities.Transaction
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class SaveTransactionUseCase(private val transactionLocalDataSource: TransactionStore,
                             private val updateBalanceUseCase: UpdateBalanceUseCase
) {

    fun saveTransaction(transaction: Transaction): Completable {
        return transactionLocalDataSource.save(transaction)
            .andThen(updateBalanceUseCase.applyTransaction(transaction))
            .subscribeOn(Schedulers.io())
    }

}
