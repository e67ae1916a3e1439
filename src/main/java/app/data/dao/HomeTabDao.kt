/*
 * Room access to home_tabs. It observes every tab, replaces tabs that share a tab_name, and
 * deletes all tabs on clear.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.entities.HomeTabEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class HomeTabDao {

    @Query("""
        SELECT *
        FROM home_tabs
    """)
    abstract fun observeHomeTabs(): Flow<List<HomeTabEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertHomeTabs(examples: List<HomeTabEntity>)

    @Query("DELETE FROM home_tabs")
    abstract suspend fun clearHomeTabs()
}
