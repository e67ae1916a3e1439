/*
 * Inserts single Event records, lists them in ascending date order, and deletes events with no
 * filter argument.
 */
package app.data.store

import com.draroto.core.data.entities.Event
import io.reactivex.Completable
import io.reactivex.Maybe

interface EventStore {
    fun insert(event: Event): Completable

    fun getAllEventsOrderedByDateAsc(): Maybe<List<Event>>

    fun deleteEvents(): Completable
}
