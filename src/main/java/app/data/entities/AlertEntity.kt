/*
 * Room row for alert_tb: one alert keyed by id, with the owning user id and the date it was
 * received.
 */
package app.data.entities

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Room has no built-in column type for Date, so receivedDate depends on a type converter
 * registered on the database.
 */
@Entity(tableName = "alert_tb")
data class AlertEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    @NonNull
    var id: String,
    @ColumnInfo(name = "user_id")
    @NonNull
    var userId: String,
    @ColumnInfo(name = "received_date")
    @NonNull
    var receivedDate: Date,
)
