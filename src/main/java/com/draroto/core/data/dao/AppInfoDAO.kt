package com.draroto.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.draroto.core.data.entities.AppInfo
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Room DAO for the app_info_tb table, whose rows hold only an id.
 */
@Dao
interface AppInfoDAO
{
    // Selects every row, with no filter or ordering.
    @Query("SELECT * FROM `app_info_tb`")
    fun read(): Maybe<AppInfo>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data: AppInfo): Completable
}
