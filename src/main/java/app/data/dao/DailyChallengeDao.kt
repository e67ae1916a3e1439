/*
 * Room access to daily_challenges. The full list is observed as a Flow, batches are written with
 * replace-on-id, and clearDailyChallenges empties the table.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.entities.DailyChallengeEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class DailyChallengeDao {

    @Query("""
        SELECT *
        FROM daily_challenges
    """)
    abstract fun observeDailyChallenges(): Flow<List<DailyChallengeEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertDailyChallenges(dailyChallenges: List<DailyChallengeEntity>)

    @Query("DELETE FROM daily_challenges")
    abstract suspend fun clearDailyChallenges()
}
