/*
 * Stores and reads events through the DAO and publishes a save or delete marker string on an
 * internal subject after each successful write. A read that yields an empty list reaches callers
 * as an empty Maybe, not as an empty list. Only deleteEvents subscribes on the io scheduler;
 * insert runs on the subscriber's thread.
 */
package com.draroto.core.data.source.local

import app.data.store.EventStore
import com.draroto.core.data.dao.EventDAO
import com.draroto.core.data.entities.Event
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class RoomEventLocalDataSource private constructor(private val eventDAO: EventDAO) : EventStore {

    private val eventStream = PublishSubject.create<String>()

    override fun deleteEvents(): Completable =
        eventDAO.delete()
            .doOnComplete { eventStream.onNext("delete") }
            .subscribeOn(Schedulers.io())

    /**
     * EventListMapper turns an empty list into Maybe.empty(), so callers get completion with no
     * value instead of an empty list.
     */
    override fun getAllEventsOrderedByDateAsc(): Maybe<List<Event>> =
        eventDAO.getAllEventsOrderedByDateAsc()
            .flatMap(EventListMapper)

    /**
     * The save marker is emitted only after the insert completes.
     */
    override fun insert(event: Event): Completable =
        eventDAO
            .insert(event)
            .doOnComplete { eventStream.onNext("save") }

    companion object {

        @Volatile
        private var instance: RoomEventLocalDataSource? = null

        fun getInstance(eventDAO: EventDAO): RoomEventLocalDataSource {
            return instance ?: synchronized(this) {
                instance ?: RoomEventLocalDataSource(eventDAO).also { instance = it }
            }
        }
    }
}
