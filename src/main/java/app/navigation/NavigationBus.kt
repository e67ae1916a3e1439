/*
 * Process-wide bus for navigation destinations: callers emit a Destination and subscribers receive
 * it. It has no replay, so a subscriber sees only destinations emitted after it subscribed.
 */
package app.navigation

import com.draroto.core.data.entities.Destination
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class NavigationBus private constructor() {

    private val destinations = PublishSubject.create<Destination>()
    fun observeDestinations(): Observable<Destination> = destinations

    fun emitDestination(destination: Destination) {
        destinations.onNext(destination)
    }

    companion object {
        @Volatile
        private var instance: NavigationBus? = null

        fun getInstance(): NavigationBus =
            instance ?: synchronized(this) {
                // Second null check under the lock keeps two threads from each creating an
                // instance.
                instance ?: NavigationBus().also { instance = it }
            }
    }

}
