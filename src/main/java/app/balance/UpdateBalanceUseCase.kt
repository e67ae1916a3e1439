package app.balance

import app.analytics.AnalyticsLogger
import app.data.store.BalanceStore
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.Balance
import com.draroto.core.data.entities.Transaction
import com.draroto.core.data.types.TransactionStatus
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * UpdateBalanceUseCase
 *
 * Use case responsible for updating user's balance
 */

class UpdateBalanceUseCase(
        private val balanceLocalDataSource: BalanceStore,
        private val buildBalanceUseCase: BuildBalanceUseCase,
        private val triggerUserPropertiesUseCase: AnalyticsLogger
) {

    /**
     * Once a transaction is completed or revised the balance should be updated.
     * Pending values can be moved to current or even be canceled when a transaction is revised.
     * Over limit transactions are completed directly, but cancel previous pending ones
     *
     * @param transaction holding the necessary values to update the balance
     * @return a completable to be executed on subscription
     */

    fun releasePending(transaction: Transaction): Completable =
            balanceLocalDataSource.get(transaction.userId)
                    .flatMapCompletable { balance ->
                        if (transaction.status == TransactionStatus.OVER_LIMIT)
                            // Only OVER_LIMIT transactions change the balance here: their amount
                            // is taken off pending. Any other status saves the balance unchanged
                            // and still logs the total.
                            balance.pending -= transaction.amount

                        // The total is logged before the save, so analytics receives it even if
                        // the save later fails.
                        triggerUserProperties(balance)
                        balanceLocalDataSource.save(balance)
                    }
                    .subscribeOn(Schedulers.io())

    /**
     * This method should be called when a reward is claimed or bonus was given for any reason
     * and this amount needs to be added to current points and removed from pending points
     *
     * @param authInfo holding the necessary data to update the balance
     * @param points to be applied to the user's balance
     * @return a completable to be executed on subscription
     */

    fun applyPoints(authInfo: AuthInfo, points: Int): Completable =
            balanceLocalDataSource.get(authInfo.userId)
                    .flatMapCompletable { balance ->
                        val pending = balance.pending - points
                        // Points move from pending to current, so the total stays the same. For
                        // example, current 10, pending 30 and points 20 give current 30, pending
                        // 10. Pending may go negative.
                        val newBalance = buildBalanceUseCase.build(authInfo.userId, balance.current + points, pending)
                        triggerUserProperties(newBalance)
                        balanceLocalDataSource.save(newBalance)
                    }
                    .subscribeOn(Schedulers.io())

    /**
     * On interactions to an ad, the result is a transaction, this method summons the transaction balance
     * and applies the value to current balance, manual pending needs to be done (see above method).
     * The value can hold both negative and positive values.
     *
     * @param transaction holding the necessary values to update the balance
     * @return a completable to be executed on subscription
     */

    fun applyTransaction(transaction: Transaction): Completable =
            balanceLocalDataSource.get(transaction.userId)
                    .flatMapCompletable { balance ->

                        if (transaction.status == TransactionStatus.PENDING)
                            // PENDING amounts go to pending and COMPLETE amounts go to current.
                            // Any other status leaves both as they are. A negative amount reduces
                            // the side it touches.
                            balance.pending += transaction.amount
                        else if (transaction.status == TransactionStatus.COMPLETE)
                            balance.current += transaction.amount

                        triggerUserProperties(balance)
                        balanceLocalDataSource.save(balance)
                    }
                    .subscribeOn(Schedulers.io())

    /**
     * Calling the total as "points_balance" at this moment
     */

    private fun triggerUserProperties(balance: Balance) {
        // The logged value is current plus pending, sent as text. For example, 30 and 10 give
        // "40".
        val total = balance.current + balance.pending
        triggerUserPropertiesUseCase.logKeyValue("points_balance", "$total")
    }
}
