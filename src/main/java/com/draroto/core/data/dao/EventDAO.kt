/*
 * Room DAO for repo_event that reads all events sorted by day, clears the table, or inserts one
 * event, replacing any row with the same primary key.
 */
package com.draroto.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.draroto.core.data.entities.Event
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface EventDAO
{
    @Query("SELECT * FROM `repo_event` ORDER BY `day`")
    fun getAllEventsOrderedByDateAsc(): Maybe<List<Event>>

    @Query("DELETE FROM `repo_event`")
    fun delete(): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(event: Event): Completable
}
