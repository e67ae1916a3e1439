package app.analytics.events

import android.app.Application
import app.data.store.EventStore
import com.draroto.core.data.entities.Event
import com.draroto.core.work.event.EventWorker

class LocalEventSaver(
    private val applicationContext: Application,
    private val eventLocalDataSource: EventStore
) {
    /**
     * Each stored event also enqueues EventWorker. The Application context avoids holding an
     * Activity.
     */
    fun storeEvent(event: Event): t.b.b {
        return eventLocalDataSource.insert(event).w(t.b.c0.a.c()).h {
            EventWorker.enqueue(applicationContext)
        }
    }
}
