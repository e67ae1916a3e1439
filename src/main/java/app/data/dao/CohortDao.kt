/*
 * Room access to cohorts. It observes one cohort matched by name and stores either the local
 * CohortEntity or the server Cohort type.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.entities.CohortEntity
import com.draroto.core.data.entities.Cohort
import kotlinx.coroutines.flow.Flow

@Dao
abstract class CohortDao {

    @Query(
        """
            SELECT *
            FROM cohorts
            WHERE name LIKE :name 
            """
    )
    /**
     * In SQLite, LIKE treats % and _ in name as wildcards and ignores ASCII case. The Flow emits
     * null when nothing matches and the first row when several do.
     */
    abstract fun observeCohort(name: String): Flow<CohortEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = CohortEntity::class)
    abstract suspend fun insertCohort(cohort: CohortEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertServerCohort(cohort: Cohort)
}
