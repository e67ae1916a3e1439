package app.data.store

import com.draroto.core.data.entities.Balance
import t.b.b
import t.b.j

/**
 * Balance is saved whole but read back by user id.
 */
interface BalanceStore {
    fun save(balance: Balance): b

    fun get(userId: String): j<Balance>
}
