package app.data.store

import com.draroto.core.data.entities.InterestSelection
import com.draroto.core.data.types.Order
import t.b.b
import t.b.j

/**
 * Selections are read per user in the given Order.
 */
interface InterestSelectionStore {
    fun getSelection(userId: String, order: Order): j<List<InterestSelection>>

    fun saveSelection(selections: List<InterestSelection>): b
}
