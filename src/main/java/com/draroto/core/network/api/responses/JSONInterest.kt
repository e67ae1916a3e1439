/*
 * Holds an interest from the server, with order read from the _order key, and converts it into a
 * local Interest entity.
 */
package com.draroto.core.network.api.responses

import com.draroto.core.data.entities.Interest
import com.draroto.core.data.types.SyncStatus
import com.squareup.moshi.Json

data class JSONInterest(
    @Json(name = "id") val id: Long,
    @Json(name = "iab_code") val iabCode: String,
    @Json(name = "img_icon") val imgIcon: String,
    @Json(name = "keywords") val keywords: List<String>,
    @Json(name = "selected") val selected: Boolean,
    @Json(name = "priority") val priority: Int,
    @Json(name = "_order") val order: Int
) {

    /**
     * The payload carries no user, so the caller supplies userId; every entity built here is
     * marked SyncStatus.COMPLETE, with the other fields copied in declaration order.
     */
    fun toInterest(userId: String): Interest {
        return Interest(id, userId, iabCode, imgIcon, keywords,
            selected, priority, order, SyncStatus.COMPLETE)
    }

}
