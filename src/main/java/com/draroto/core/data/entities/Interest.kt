/*
 * Holds one user interest with its selection flag, priority, order and SyncStatus; every property
 * is mutable and counts in equality.
 */
package com.draroto.core.data.entities

import com.draroto.core.data.types.SyncStatus

data class Interest(
        var id: Long,
        var userId: String,
        var iabCode: String,
        var imgIcon: String,
        var keywords: List<String>,
        var isSelected: Boolean,
        var priority: Int,
        var order: Int,
        var status: SyncStatus
)
