/*
 * Sends app events straight to the analytics tracker as an EventApi, through one process-wide
 * instance. insertEvent checks that the tracker is enabled, then createEvent turns each request
 * into a Bundle and logs it under the request's description. When the tracker is disabled, nothing
 * is logged and an error Completable is returned.
 */
package com.draroto.core.network.googleplay.sources.remote

import android.os.Bundle
import app.api.remote.EventApi
import app.contract.AnalyticsTracker
import app.core.DrarotoLogger
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.network.api.request.EventRequest
import io.reactivex.Completable

class GEventRemoteDataSource private constructor(private val logging: AnalyticsTracker) :
    EventApi {

    private fun createEvent(requestsList: List<EventRequest>) {
        for (request in requestsList) {
            Bundle().apply {
                putString("app_id", request.app_id)
                putString("user_id", request.user_id)
                putString("event_action", request.event_action)
                putString("event_type", request.event_type)
                putString("event_source", request.event_source)
                // The bundle's description key holds request.data, while the request's description
                // field names the event when it is logged.
                putString("description", request.data)
                putString("screen_name", request.screen_name)
                putString("screen_class", request.screen_class)
                request.parameter_string?.entries?.forEach {
                    // String values keep at most 95 characters, so a 120-character value is cut to
                    // its first 95.
                    putString(it.key, it.value.take(95))
                }
                request.parameter_integer?.entries?.forEach {
                    putInt(it.key, it.value)
                }
            }.let {
                logging.logEvent(request.description, it)
                DrarotoLogger.error("Saved in firebase: " + request.description)
            }
        }
    }

    override fun insertEvent(authInfo: AuthInfo, request: List<EventRequest>): Completable {
        return if (logging.isEnabled()) {
            // Events are logged while insertEvent runs, before the Completable is returned, not
            // when it is subscribed to.
            createEvent(requestsList = request)
            Completable.complete()
        } else {
            Completable.error(Throwable("Google Play Services not available."))
        }
    }

    companion object {

        @Volatile
        private var instance: GEventRemoteDataSource? = null

        fun getInstance(
            logging: AnalyticsTracker
        ): GEventRemoteDataSource {
            // Double-checked locking on the volatile field: the second check inside the lock stops
            // two threads from each building an instance. Once an instance exists, the logging
            // argument of later calls is ignored.
            return instance ?: synchronized(this) {
                instance ?: GEventRemoteDataSource(logging).also { instance = it }
            }
        }
    }

}
