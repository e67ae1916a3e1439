/*
 * Room entity holding a user's balance, one row per userId.
 */
package com.draroto.core.data.entities

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import java.util.Date

/**
 * CASCADE: changing or deleting the parent users id updates or removes this row.
 */
@Entity(
    tableName = "balance",
    foreignKeys = [ForeignKey(
        entity = UserProfile::class,
        parentColumns = ["id"],
        childColumns = ["userId"],
        onUpdate = ForeignKey.CASCADE,
        onDelete = ForeignKey.CASCADE
    )]
)
/**
 * pending defaults to 0 when omitted.
 */
data class Balance(
    @NonNull @PrimaryKey var userId: String,
    var current: Int,
    var pending: Int = 0,
    var update: Date
)
