/*
 * Room row for daily_challenges, keyed by the id column (property dailyChallengeId). It holds
 * display text, icons, points, priority, progress counters and timing values.
 */
package app.data.entities

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "daily_challenges",
    indices = [Index(value = arrayOf("id"), unique = true)]
)
/**
 * Nullable Int and String properties are stored as NULL when absent, while minsLeft and every
 * other non-null property reject NULL. open_date is kept as text, not as a Date, so no converter
 * applies and SQL compares it as a string. Its JVM getter is getOpenDate.
 */
data class DailyChallengeEntity (
    @PrimaryKey
    @ColumnInfo(name = "id")
    @NonNull
    var dailyChallengeId: Int,
    @ColumnInfo("button_text")
    @NonNull
    val buttonText: String,
    @ColumnInfo("description")
    @NonNull
    val description: String,
    @ColumnInfo("goal_rewarded")
    val goalRewarded: Int?,
    @ColumnInfo("goal_survey")
    val goalSurvey: Int?,
    @ColumnInfo("main_icon")
    val mainIcon: String?,
    @ColumnInfo("name")
    @NonNull
    val name: String,
    @ColumnInfo("open_date")
    @NonNull
    @get:JvmName("getOpenDate") val open_date: String,
    @ColumnInfo("percentage_complete")
    @NonNull
    val percentageComplete: Float,
    @ColumnInfo("points")
    @NonNull
    val points: Int,
    @ColumnInfo("priority")
    @NonNull
    val priority: Int,
    @ColumnInfo("progress_interstitial")
    val progressInterstitial: Int?,
    @ColumnInfo("progress_rewarded")
    val progressRewarded: Int?,
    @ColumnInfo("secondary_icon")
    val secondaryIcon: String?,
    @ColumnInfo("mins_left")
    val minsLeft: Int,

)
