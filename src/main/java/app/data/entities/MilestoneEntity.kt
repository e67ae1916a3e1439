/*
 * Mutable milestone progress record whose transaction type may be null.
 */
package app.data.entities

import com.draroto.core.data.types.TransactionType

data class MilestoneEntity(
    var type: TransactionType?,
    var level: Int,
    var current: Int,
    var prevMilestone: Int,
    var nextMilestone: Int,
    var nextPoints: Int
)
