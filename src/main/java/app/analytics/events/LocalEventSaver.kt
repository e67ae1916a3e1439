/*
 * Stores an event locally, then enqueues EventWorker using the application context.
 */
package app.analytics.events

import android.app.Application
import app.data.store.EventStore
import com.draroto.core.data.entities.Event
import com.draroto.core.work.event.EventWorker
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class LocalEventSaver(
    private val applicationContext: Application,
    private val eventLocalDataSource: EventStore
) {
    fun storeEvent(event: Event): Completable {
        // doOnComplete enqueues the worker only after a successful insert. A failed insert
        // schedules nothing.
        return eventLocalDataSource.insert(event).subscribeOn(Schedulers.io()).doOnComplete {
            EventWorker.enqueue(applicationContext)
        }
    }
}
