/*
 * Declares the Room operations on ad_response_tb: single and batch inserts that abort on a
 * conflict, deletes by entity, a full read, a row count, and a lookup of the row with the smallest
 * timestamp.
 */
package com.draroto.core.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.draroto.core.data.entities.AdResponseEntity;

import java.util.List;

@Dao
public interface AdResponseDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insert(AdResponseEntity entity);

    @Delete
    int delete(AdResponseEntity entity);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    long[] insert(List<AdResponseEntity> entities);

    @Delete
    int delete(List<AdResponseEntity> obsolescence);

    @Query("Select * from ad_response_tb")
    List<AdResponseEntity> getAll();

    @Query("Select count(*) from ad_response_tb")
    int getCount();

    @Query("Select * from ad_response_tb order by timestamp asc limit 1")
    AdResponseEntity getOldest();
}
