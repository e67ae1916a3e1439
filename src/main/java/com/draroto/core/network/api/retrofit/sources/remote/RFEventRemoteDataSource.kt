/*
 * Filters outgoing events against a fixed list of approved names and posts only those to the
 * backend through the Retrofit user API, with their parameter, app, id and screen fields cleared.
 * When nothing passes the filter, no request is made and an already-completed Completable is
 * returned.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import app.api.remote.EventApi
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.network.api.request.EventRequest
import com.draroto.core.network.api.retrofit.client.UserApi
import io.reactivex.Completable

class RFEventRemoteDataSource private constructor(private val userApi: UserApi) : EventApi {
    companion object {
        @Volatile
        private var instance: RFEventRemoteDataSource? = null

        fun getInstance(userApi: UserApi): RFEventRemoteDataSource {
            if (instance == null) {
                instance = synchronized(this) {
                    instance ?: RFEventRemoteDataSource(userApi).also { instance = it }
                }
            }
            return instance as RFEventRemoteDataSource
        }

        // Only these events are sent to the backend
        val APPROVED_LIST = listOf(
            "snooze_cover",
            "close_snooze_timer",
            "resume_cover",
            "auto_resume_cover",
            "start_cover_challenge",
            "view_cover",
            "swipe_cover",
            "enable_cover",
            "disable_cover",
            "agree_terms",
            "disagree_terms",
            "login_success",
            "submit_email",
            "submit_phone",
            "enable_cover_success",
            "cover_disabled_dooa"
        )
    }

    override fun insertEvent(authInfo: AuthInfo, request: List<EventRequest>): Completable {

        val approvedList = mutableListOf<EventRequest>()

        request.forEach {
            // Requests whose description is null or not in the list are dropped; for example, a
            // list holding view_cover and open_menu sends only view_cover.
            if (APPROVED_LIST.contains(it.description)) {

                // These fields are nulled on the caller's own EventRequest objects, so anyone else
                // still holding those objects sees them cleared too.
                it.parameter_integer = null
                it.parameter_string = null
                it.app_id = null
                it.id = null
                it.screen_name = null
                it.screen_class = null
                approvedList.add(it)
            }
        }

        return if (approvedList.isNotEmpty())
            userApi.createEvent(authInfo.token, approvedList)
        else
            Completable.complete()
    }
}
