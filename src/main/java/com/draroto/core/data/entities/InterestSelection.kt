/*
 * Holds one user's selection flag for an interest code, with its sync status.
 */
package com.draroto.core.data.entities

import com.draroto.core.data.types.SyncStatus

data class InterestSelection(
    var iabCode: String,
    var code: String,
    var isSelected: Boolean,
    var userId: String,
    var status: SyncStatus
)
