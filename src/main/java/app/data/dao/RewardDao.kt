/*
 * Room access to rewards, held as StreakEntity rows. Rows are observed in ascending reward_day
 * order, written with replace on key conflict, and cleared all at once.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.entities.StreakEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class RewardDao {

    @Query("""
        SELECT *
        FROM rewards
        ORDER BY reward_day ASC
    """)
    /**
     * The SQL does the ordering, so collectors get rows already sorted by reward_day.
     */
    abstract fun observeRewards(): Flow<List<StreakEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRewards(rewards: List<StreakEntity>)

    @Query("DELETE FROM rewards")
    abstract suspend fun clearRewards()
}
