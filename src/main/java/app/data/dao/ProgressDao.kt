/*
 * Reads and writes challenge_progress rows, with TransactionEntity as the row type for both the
 * query result and the insert.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.entities.TransactionEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ProgressDao {

    @Query(
        """
           SELECT *
           FROM challenge_progress
           WHERE progress_status = :status
           AND progress_id = :value 
        """
    )
    /**
     * Returns only rows that match both filters, progress_status = status and progress_id = value.
     * It re-emits after any change to challenge_progress.
     */
    abstract fun observeProgressByStatus(status: String, value: Int): Flow<List<TransactionEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = TransactionEntity::class)
    abstract suspend fun insertProgress(progress: List<TransactionEntity>)

    @Query("DELETE FROM challenge_progress")
    abstract suspend fun clearProgress()
}
