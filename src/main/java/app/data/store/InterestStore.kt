package app.data.store

import com.draroto.core.data.entities.Interest
import com.draroto.core.data.types.Order
import com.draroto.core.data.types.SyncStatus
import t.b.b
import t.b.j

/**
 * Interests are kept per user; getByStatus selects by SyncStatus, and clear drops one user's set.
 */
interface InterestStore {
    fun get(userId: String, order: Order): j<List<Interest>>

    fun getByStatus(userId: String, status: SyncStatus): j<List<Interest>>

    fun save(interests: List<Interest>): b

    fun clear(userId: String): b
}
