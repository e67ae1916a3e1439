/*
 * Room row for challenges that combines challenge definition fields with progress fields. The
 * progress columns progress_id, percent_complete, progress, awarded_at, progress_status and
 * user_id share their names with the columns ChallengeDao writes into challenge_progress.
 * Snake-case properties get camelCase JVM accessors through @JvmName, while @ColumnInfo fixes the
 * stored column names.
 */
package app.data.entities

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.draroto.core.data.types.TransactionType
import java.util.Date

/**
 * Because id is both the primary key and a unique index, inserting with REPLACE overwrites the
 * challenge with the same id.
 */
@Entity(
    tableName = "challenges",
    indices = [Index(value = arrayOf("id"), unique = true)]
)
/**
 * Nullable properties (the two icon URLs and all six progress fields) may hold NULL, so a
 * challenge with no progress yet carries nulls there. Every other column is non-null. Stored names
 * can differ from property names: reward_points is read from "rewards_points" through
 * getRewardPoints(), and raw SQL must use the column name. awarded_at, a Date, needs a type
 * converter.
 */
data class ChallengeEntity (
    @PrimaryKey
    @ColumnInfo(name = "id")
    @NonNull
    var id: Int,
    @ColumnInfo("type")
    @NonNull
    @get:JvmName("getTransactionType") @set:JvmName("setTransactionType") var transaction_type: TransactionType,
    @ColumnInfo("name")
    @NonNull
    var name: String,
    @ColumnInfo("description")
    @NonNull
    var description: String,
    @ColumnInfo("rewards_points")
    @NonNull
    @get:JvmName("getRewardPoints") @set:JvmName("setRewardPoints") var reward_points: Int,
    @ColumnInfo("button_text")
    @NonNull
    @get:JvmName("getButtonText") @set:JvmName("setButtonText") var button_text: String,
    @ColumnInfo("button_secondary_text")
    @NonNull
    @get:JvmName("getButtonSecondaryText") @set:JvmName("setButtonSecondaryText") var button_secondary_text: String,
    @ColumnInfo("button_main_icon_url")
    @get:JvmName("getButtonMainIconUrl") @set:JvmName("setButtonMainIconUrl") var button_main_icon_url: String?,
    @ColumnInfo("button_secondary_icon_url")
    @get:JvmName("getButtonSecondaryIconUrl") @set:JvmName("setButtonSecondaryIconUrl") var button_secondary_icon_url: String?,
    @ColumnInfo("progression_target")
    @NonNull
    @get:JvmName("getProgressionTarget") @set:JvmName("setProgressionTarget") var progression_target: Int,
    @ColumnInfo("snooze_time")
    @NonNull
    @get:JvmName("getSnoozeTime") @set:JvmName("setSnoozeTime") var snooze_time: Int,
    @ColumnInfo("priority")
    @NonNull
    var priority: Int,
    @ColumnInfo("auto_start")
    @NonNull
    @get:JvmName("getAutoStart") @set:JvmName("setAutoStart") var auto_start: Boolean,
    @ColumnInfo("active")
    @NonNull
    var active: Boolean,
    @ColumnInfo("progress_id")
    @get:JvmName("getProgressId") @set:JvmName("setProgressId") var progress_id: Int?,
    @ColumnInfo("percent_complete")
    @get:JvmName("getPercentageComplete") @set:JvmName("setPercentageComplete") var percentage_complete: Float?,
    @ColumnInfo("progress")
    var progress: Int?,
    @ColumnInfo("awarded_at")
    @get:JvmName("getAwardedAt") @set:JvmName("setAwardedAt") var awarded_at: Date?,
    @ColumnInfo("progress_status")
    @get:JvmName("getProgressStatus") @set:JvmName("setProgressStatus") var progress_status: String?,
    @ColumnInfo("user_id")
    @get:JvmName("getUserId") @set:JvmName("setUserId") var user_id: String?,
)
