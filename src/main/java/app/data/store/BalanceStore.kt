/*
 * Saves Balance records and reads one back by user id as a Maybe.
 */
package app.data.store

import com.draroto.core.data.entities.Balance
import io.reactivex.Completable
import io.reactivex.Maybe

interface BalanceStore {
    fun save(balance: Balance): Completable

    fun get(userId: String): Maybe<Balance>
}
