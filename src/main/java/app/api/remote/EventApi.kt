/*
 * Sends a batch of EventRequest items with AuthInfo, completing without a value.
 */
package app.api.remote

import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.network.api.request.EventRequest
import io.reactivex.Completable

interface EventApi {
    fun insertEvent(authInfo: AuthInfo, eventRequestList: List<EventRequest>): Completable
}
