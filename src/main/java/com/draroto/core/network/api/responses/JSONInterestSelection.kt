/*
 * Maps a pair of IAB code and selection flag to and from the InterestSelection and Interest
 * entities. The instance method and toInterestWithIabSelection mark their result
 * SyncStatus.COMPLETE, and the builder that starts from a local Interest marks it
 * SyncStatus.PENDING.
 */
package com.draroto.core.network.api.responses

import com.draroto.core.data.entities.Interest
import com.draroto.core.data.entities.InterestSelection
import com.draroto.core.data.types.SyncStatus
import com.squareup.moshi.Json

data class JSONInterestSelection(
    @Json(name = "iab_code")
    var iabCode: String,
    @Json(name = "value")
    var isSelected: Boolean,
) {
    /**
     * Leaves code empty because this shape carries only the IAB code, and userId is not in the
     * JSON, so the caller supplies it.
     */
    fun toInterestSelection(userId: String): InterestSelection {
        return InterestSelection(
            iabCode = iabCode,
            code = "",
            isSelected = isSelected,
            userId = userId,
            status = SyncStatus.COMPLETE
        )
    }

    companion object {
        fun fromInterest(interest: Interest) = JSONInterestSelection(
            iabCode = interest.iabCode,
            isSelected = interest.isSelected
        )

        /**
         * Marks the result PENDING where the other two builders use COMPLETE, and takes userId
         * from the Interest itself.
         */
        fun toInterestSelection(interest: Interest): InterestSelection =
            InterestSelection(
                iabCode = interest.iabCode,
                code = "",
                isSelected = interest.isSelected,
                userId = interest.userId,
                status = SyncStatus.PENDING
            )

        fun toInterestWithIabSelection(iab: String, isSelected: Boolean, userId: String): InterestSelection {
            return InterestSelection(
                iabCode = iab,
                code = "",
                isSelected = isSelected,
                userId = userId,
                status = SyncStatus.COMPLETE
            )
        }
    }
}
