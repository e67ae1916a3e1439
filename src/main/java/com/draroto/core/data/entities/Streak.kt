/*
 * Holds a points total and consecutive-day count for one transaction type.
 */
package com.draroto.core.data.entities

import com.draroto.core.data.types.TransactionType

data class Streak(
    val type: TransactionType,
    val points: Int,
    val daysInRow: Int
)
