package com.draroto.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.draroto.core.data.entities.Cohort
import t.b.b
import t.b.j

@Dao
interface CohortDAO
{
    // The name is matched against the id column.
    @Query("SELECT * FROM cohorts WHERE id=:name")
    fun getByName(name: String): j<Cohort?>?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data: Cohort): b?
}
