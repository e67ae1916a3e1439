/*
 * Room access to the balance table, whose primary key is user_id, so each query matches at most
 * one row. Reads come as a coroutine Flow or an RxJava Maybe; writes come as suspend calls or
 * Completables.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.data.entities.BalanceEntity
import io.reactivex.Completable
import io.reactivex.Maybe
import kotlinx.coroutines.flow.Flow

@Dao
abstract class BalanceDao {

    @Query(
        """
            SELECT *
            FROM balance
            WHERE user_id = :userId 
            """
    )
    /**
     * Re-emits whenever the balance table changes, and emits null while the user has no row.
     */
    abstract fun observeBalance(userId: String): Flow<BalanceEntity?>

    @Query(
        """
            SELECT *
            FROM balance
            WHERE user_id = :userId 
            """
    )
    /**
     * Completes without a value when no row matches; otherwise it emits the row once and does not
     * follow later changes.
     */
    abstract fun streamBalance(userId: String): Maybe<BalanceEntity>

    /**
     * Room selects the row to delete by primary key, so only the argument's user_id matters.
     */
    @Delete
    abstract fun deleteBalance(balance: BalanceEntity): Completable

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun updateBalance(balance: BalanceEntity)

    /**
     * Updates the row whose user_id matches the entity; nothing runs until the Completable is
     * subscribed.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upsertBalance(balance: BalanceEntity): Completable
}
