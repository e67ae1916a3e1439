/*
 * Room DAO that looks up and stores Cohort rows in the cohorts table.
 */
package com.draroto.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.draroto.core.data.entities.Cohort
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface CohortDAO
{
    // The name parameter is compared with the id column; Maybe completes empty when no row
    // matches.
    @Query("SELECT * FROM cohorts WHERE id=:name")
    fun getByName(name: String): Maybe<Cohort>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data: Cohort): Completable
}
