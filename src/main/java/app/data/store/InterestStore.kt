/*
 * Stores Interest lists per user: reads them in a given Order or filtered by SyncStatus, saves a
 * batch, and clears one user's interests.
 */
package app.data.store

import com.draroto.core.data.entities.Interest
import com.draroto.core.data.types.Order
import com.draroto.core.data.types.SyncStatus
import io.reactivex.Completable
import io.reactivex.Maybe

interface InterestStore {
    fun get(userId: String, order: Order): Maybe<List<Interest>>

    fun getByStatus(userId: String, status: SyncStatus): Maybe<List<Interest>>

    fun save(interests: List<Interest>): Completable

    fun clear(userId: String): Completable
}
