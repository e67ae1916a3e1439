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
    var transactionType: TransactionType,
    @ColumnInfo("name")
    @NonNull
    var name: String,
    @ColumnInfo("description")
    @NonNull
    var description: String,
    @ColumnInfo("rewards_points")
    @NonNull
    var rewardPoints: Int,
    @ColumnInfo("button_text")
    @NonNull
    var buttonText: String,
    @ColumnInfo("button_secondary_text")
    @NonNull
    var buttonSecondaryText: String,
    @ColumnInfo("button_main_icon_url")
    var buttonMainIconUrl: String?,
    @ColumnInfo("button_secondary_icon_url")
    var buttonSecondaryIconUrl: String?,
    @ColumnInfo("progression_target")
    @NonNull
    var progressionTarget: Int,
    @ColumnInfo("snooze_time")
    @NonNull
    var snoozeTime: Int,
    @ColumnInfo("priority")
    @NonNull
    var priority: Int,
    @ColumnInfo("auto_start")
    @NonNull
    var autoStart: Boolean,
    @ColumnInfo("active")
    @NonNull
    var active: Boolean,
    @ColumnInfo("progress_id")
    var progressId: Int?,
    @ColumnInfo("percent_complete")
    var percentageComplete: Float?,
    @ColumnInfo("progress")
    var progress: Int?,
    @ColumnInfo("awarded_at")
    var awardedAt: Date?,
    @ColumnInfo("progress_status")
    var progressStatus: String?,
    @ColumnInfo("user_id")
    var userId: String?,
)
