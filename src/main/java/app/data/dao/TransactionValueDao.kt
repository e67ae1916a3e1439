/*
 * Room access to the interests table, with InterestEntity as the row type. All rows are observed,
 * batches are inserted with replace, and the table is cleared at once.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.entities.InterestEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class TransactionValueDao {

    @Query(
        """
           SELECT *
           FROM interests 
        """
    )
    /**
     * Emits the complete list again after every change to interests.
     */
    abstract fun observeTransactionValues(): Flow<List<InterestEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertTransactionValues(transactionValues: List<InterestEntity>)

    @Query("DELETE FROM interests")
    abstract suspend fun clearTransactionValues()
}
