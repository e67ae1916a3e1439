/*
 * Room DAO for selectedInterest rows, shaped like the interest DAO. Reads and clear filter by
 * userId, reads sort by id or select one SyncStatus, and inserts replace rows sharing a primary
 * key.
 */
package com.draroto.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.draroto.core.data.entities.InterestSelection
import com.draroto.core.data.types.SyncStatus
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface SelectedInterestDAO
{
    // Sorting is by id, ascending here and descending in the next query.
    @Query("SELECT * FROM `selectedInterest` WHERE `userId`=:userId ORDER BY `id` ASC")
    fun getAllOrderedByCodeAscSelections(userId: String): Maybe<List<InterestSelection>>

    @Query("SELECT * FROM `selectedInterest` WHERE `userId`=:userId ORDER BY `id` DESC")
    fun getAllOrderedByCodeDescSelections(userId: String): Maybe<List<InterestSelection>>

    @Query("SELECT * FROM `selectedInterest` WHERE `userId`=:userId AND `status`=:status")
    fun getByStatusSelection(userId: String, status: SyncStatus): Maybe<List<InterestSelection>>

    // Removes only this user's selections; the returned Completable does no work until subscribed.
    @Query("DELETE FROM `selectedInterest` WHERE `userId`=:userId")
    fun clear(userId: String): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(interests: List<InterestSelection>): Completable
}
