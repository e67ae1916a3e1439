/*
 * Saves a list of InterestSelection records and reads a user's selections back in the given Order
 * as a Maybe.
 */
package app.data.store

import com.draroto.core.data.entities.InterestSelection
import com.draroto.core.data.types.Order
import io.reactivex.Completable
import io.reactivex.Maybe

interface InterestSelectionStore {
    fun getSelection(userId: String, order: Order): Maybe<List<InterestSelection>>

    fun saveSelection(selections: List<InterestSelection>): Completable
}
