package app.data.entities

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.draroto.core.data.types.TransactionType
import java.util.Date

/**
 * Inserting a challenge with an existing id replaces the stored one.
 */
@Entity(
    tableName = "challenges",
    indices = [Index(value = arrayOf("id"), unique = true)]
)
/**
 * SQL must use the column names, and some differ from the fields: reward_points is stored as
 * rewards_points, percentage_complete as percent_complete, and transaction_type as type. The
 * nullable progress fields let a challenge be stored with no progress.
 */
data class ChallengeEntity (
    @PrimaryKey
    @ColumnInfo(name = "id")
    @NonNull
    var id: Int,
    @ColumnInfo("type")
    @NonNull
    var transaction_type: TransactionType,
    @ColumnInfo("name")
    @NonNull
    var name: String,
    @ColumnInfo("description")
    @NonNull
    var description: String,
    @ColumnInfo("rewards_points")
    @NonNull
    var reward_points: Int,
    @ColumnInfo("button_text")
    @NonNull
    var button_text: String,
    @ColumnInfo("button_secondary_text")
    @NonNull
    var button_secondary_text: String,
    @ColumnInfo("button_main_icon_url")
    var button_main_icon_url: String?,
    @ColumnInfo("button_secondary_icon_url")
    var button_secondary_icon_url: String?,
    @ColumnInfo("progression_target")
    @NonNull
    var progression_target: Int,
    @ColumnInfo("snooze_time")
    @NonNull
    var snooze_time: Int,
    @ColumnInfo("priority")
    @NonNull
    var priority: Int,
    @ColumnInfo("auto_start")
    @NonNull
    var auto_start: Boolean,
    @ColumnInfo("active")
    @NonNull
    var active: Boolean,
    @ColumnInfo("progress_id")
    var progress_id: Int?,
    @ColumnInfo("percent_complete")
    var percentage_complete: Float?,
    @ColumnInfo("progress")
    var progress: Int?,
    @ColumnInfo("awarded_at")
    var awarded_at: Date?,
    @ColumnInfo("progress_status")
    var progress_status: String?,
    @ColumnInfo("user_id")
    var user_id: String?,
)
