/*
 * Room access to alert_tb. It reads every alert stored for one user and writes batches of alerts.
 * An incoming alert replaces the stored row that has the same id.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.entities.AlertEntity

@Dao
abstract class AlertDao {

    @Query(
        """
            SELECT *
            FROM alert_tb
            WHERE user_id = :userId 
            """
    )
    abstract suspend fun loadAlerts(userId: String): List<AlertEntity>

    /**
     * Each alert whose id already exists overwrites the old row whole, so a batch can hold new and
     * already-seen alerts together.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAlerts(alerts: List<AlertEntity>)
}
