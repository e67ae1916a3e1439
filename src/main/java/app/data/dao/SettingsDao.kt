/*
 * Room access to the settings table, with VideoEntity as the row type. It is observed as one
 * nullable row, replaced on write and cleared on demand.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.entities.VideoEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class SettingsDao {

    @Query(
        """
            SELECT *
            FROM settings
            """
    )
    /**
     * Emits null while the table is empty, and only the first row if it holds several.
     */
    abstract fun observeSettings(): Flow<VideoEntity?>

    @Query("DELETE FROM settings")
    abstract fun clearCache()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertSettings(settings: VideoEntity)
}
