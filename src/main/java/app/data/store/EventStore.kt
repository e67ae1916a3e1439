package app.data.store

import com.draroto.core.data.entities.Event
import t.b.b
import t.b.j

/**
 * Events are read oldest first; deleteEvents takes no filter.
 */
interface EventStore {
    fun insert(event: Event): b

    fun getAllEventsOrderedByDateAsc(): j<List<Event>>

    fun deleteEvents(): b
}
