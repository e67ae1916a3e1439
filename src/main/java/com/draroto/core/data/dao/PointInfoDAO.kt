package com.draroto.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.draroto.core.data.entities.PointInfo
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface PointInfoDAO
{
    // The user id is matched against the user_id column of point_info_tb.
    @Query("SELECT * FROM point_info_tb WHERE user_id = :userId")
    fun get(userId: String): Maybe<PointInfo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(pointInfo: PointInfo): Completable
}
