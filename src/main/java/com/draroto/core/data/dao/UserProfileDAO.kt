/*
 * Room DAO that reads, upserts and deletes UserProfile rows in the users table, keyed by id.
 */
package com.draroto.core.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.draroto.core.data.entities.UserProfile
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface UserProfileDAO
{
    @Query("SELECT * FROM users WHERE id = :userId")
    fun read(userId: String): Maybe<UserProfile>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userProfile: UserProfile): Completable


    // Matches by primary key; through Balance's CASCADE foreign key, the user's balance row is
    // removed as well.
    @Delete
    fun delete(userProfile: UserProfile): Completable
}
