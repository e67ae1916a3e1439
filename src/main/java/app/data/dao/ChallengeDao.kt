/*
 * Room access to challenges and to challenge_progress. Challenges are observed as one list or
 * stored in batches with replace-on-id. Progress rows are written through hand-written INSERT
 * statements that name each column, not through an entity.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.entities.ChallengeEntity
import kotlinx.coroutines.flow.Flow
import java.util.Date

@Dao
abstract class ChallengeDao {

    @Query(
        """
            SELECT *
            FROM challenges
            """
    )
    /**
     * Emits the whole list again after every change to the challenges table.
     */
    abstract fun observeChallenges(): Flow<List<ChallengeEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertChallenges(challenges: List<ChallengeEntity>)

    @Query(
        """
            INSERT INTO challenge_progress (challenge_id, progress_id, percent_complete, progress_status, awarded_at, progress, user_id)
            VALUES (
                :challengeId, 
                :progressId, 
                :percentageComplete, 
                :progressStatus,
                :awardedAt,
                :progress, 
                :userId
                )"""
    )
    /**
     * Room binds arguments by name, so the parameter order can differ from the column list. Each
     * null argument is stored as SQL NULL in its column.
     */
    abstract suspend fun insertChallengeProgress(
        challengeId: Int,
        progressId: Int?,
        percentageComplete: Float?,
        progress: Int?,
        awardedAt: Date?,
        progressStatus: String?,
        userId: String?
    )


    /**
     * Deletes every challenge row; challenge_progress rows are not touched by this statement.
     */
    @Query("DELETE FROM challenges")
    abstract suspend fun clearChallenges()

    @Query(
        """
        INSERT INTO challenge_progress (challenge_id, progress_status)
        VALUES (
            :challengeId, 
            'inactive'
            )"""
    )
    /**
     * Writes a progress row that holds only the challenge id and the fixed status 'inactive'. The
     * remaining columns take whatever the table gives them by default.
     */
    abstract suspend fun markChallengeSeen(challengeId: String)

}
