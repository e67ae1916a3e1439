/*
 * Uploads every locally stored event to remote event APIs, then clears the local store. syncEvents
 * reads auth info and loads the events oldest first. It converts them to EventRequest for each
 * destination and sends to each in turn. Local events are deleted only after every send completes.
 */
package app.analytics.events

import app.api.remote.EventApi
import app.data.store.EventStore
import app.usecase.auth.AuthInfoUseCases
import com.draroto.core.data.entities.Event
import com.draroto.core.network.api.request.EventRequest
import io.reactivex.Completable

class EventSync (
    private val googleEventRemoteDataSource: EventApi,
    private val remoteEventRemoteDataSource: EventApi,
    private val pinpointEventRemoteDataSource: EventApi,
    private val eventLocalDataSource: EventStore,
    private val authInfoUseCases: AuthInfoUseCases

) {

    /**
     * A field-for-field copy that keeps the local id, so each request can be matched to its stored
     * event.
     */
    private fun List<Event>.toEventRequests() = map {
        EventRequest(
            id = it.id,
            description = it.description,
            event_type = it.event_type,
            event_action = it.event_action,
            parameter_string = it.parameter_string,
            parameter_integer = it.parameter_integer,
            event_source = it.event_source,
            created = it.created,
            data = it.data,
            user_id = it.user_id,
            app_id = it.app_id,
            screen_name = it.screen_name,
            screen_class = it.screen_class
        )
    }

    fun syncEvents (): Completable {

        return authInfoUseCases.get().flatMapCompletable { authInfo ->
            eventLocalDataSource.getAllEventsOrderedByDateAsc()

            .flatMapCompletable { events ->
                // Only signed-in users' events also go to the remote backend
                if (authInfo.isUser) {
                    // andThen starts each insert only after the previous one completes. If any
                    // insert fails, the chain stops and deleteEvents never runs. The events then
                    // stay for the next sync, so earlier destinations may receive them again. An
                    // empty list is still passed to every insert.
                    googleEventRemoteDataSource.insertEvent(authInfo, events.toEventRequests())
                        .andThen(pinpointEventRemoteDataSource.insertEvent(authInfo, events.toEventRequests()))
                    .andThen(remoteEventRemoteDataSource.insertEvent(authInfo, events.toEventRequests()))
                    .andThen(eventLocalDataSource.deleteEvents())

                } else {
                    // Non-users skip remoteEventRemoteDataSource and go only to the first two
                    // APIs.
                    googleEventRemoteDataSource.insertEvent(authInfo, events.toEventRequests())
                        .andThen(pinpointEventRemoteDataSource.insertEvent(authInfo, events.toEventRequests()))
                    .andThen(eventLocalDataSource.deleteEvents())
                }
            }
        }
    }
}
