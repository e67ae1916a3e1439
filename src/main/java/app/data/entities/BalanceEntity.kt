/*
 * Room row for balance, keyed by user_id so that each user has one row. It holds current and
 * pending amounts and the time of the last update.
 */
package app.data.entities

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "balance")
data class BalanceEntity
    (
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    @NonNull
    val userId: String,
    @ColumnInfo(name = "current")
    @NonNull
    val current: Int,
    @ColumnInfo(name = "pending")
    @NonNull
    val pending: Int,
    @ColumnInfo(name = "update")
    @NonNull
    val update: Date
)
