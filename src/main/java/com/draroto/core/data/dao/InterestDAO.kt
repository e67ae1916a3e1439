/*
 * Room DAO for interest rows, each tagged with a userId. Every read and the clear filter on that
 * column, while inserts replace rows that share a primary key.
 */
package com.draroto.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.draroto.core.data.entities.Interest
import com.draroto.core.data.types.SyncStatus
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface InterestDAO
{
    // Sorting is by the id column, ascending here and descending in the next query.
    @Query("SELECT * FROM `interest` WHERE `userId`=:userId ORDER BY `id` ASC")
    fun getAllOrderedByCodeAsc(userId: String): Maybe<List<Interest>>

    @Query("SELECT * FROM `interest` WHERE `userId`=:userId ORDER BY `id` DESC")
    fun getAllOrderedByCodeDesc(userId: String): Maybe<List<Interest>>

    // Returns this user's rows in the given SyncStatus, in no stated order.
    @Query("SELECT * FROM `interest` WHERE `userId`=:userId AND `status`=:status")
    fun getByStatus(userId: String, status: SyncStatus): Maybe<List<Interest>>

    // Removes only this user's rows.
    @Query("DELETE FROM `interest` WHERE `userId`=:userId")
    fun clear(userId: String): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(interests: List<Interest>): Completable
}
