package app.balance

import app.data.store.TransactionStore
import com.draroto.core.data.entities.Balance
import java.util.Date

/**
 * BuildBalanceUseCase
 *
 * Auxiliary class to create new balances
 */

class BuildBalanceUseCase(private val transactionLocalDataSource: TransactionStore) {

    /**
     * Method used to create new balance. The current and pending values set are used
     * as the new balance values
     *
     * @param userId is used to identify the balance to be created
     * @param current value of the balance to be created
     * @param pending value of the balance to be created
     * @return the new balance
     */

    fun build(userId: String, current: Int, pending: Int): Balance {
         // Values are passed through unchanged with no range check, so negative amounts are kept.
         // The date is taken when build is called.
         return Balance(userId, current, pending, Date())
    }
}
