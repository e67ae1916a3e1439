/*
 * Carries a selection keyed by code rather than by IAB code, and turns it into an
 * InterestSelection with an empty iabCode, a caller-supplied userId and COMPLETE status.
 */
package com.draroto.core.network.api.responses

import com.draroto.core.data.entities.InterestSelection
import com.draroto.core.data.types.SyncStatus
import com.squareup.moshi.Json

data class JSONInterestsWithCode(@Json(name = "code") var code: String,
                                 @Json(name = "value") var isSelected: Boolean
) {
    fun toInterestSelection(userId: String): InterestSelection {
        return InterestSelection(
            iabCode = "",
            code = code,
            isSelected = isSelected,
            userId = userId,
            status = SyncStatus.COMPLETE
        )
    }
}
