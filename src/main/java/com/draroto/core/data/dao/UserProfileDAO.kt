package com.draroto.core.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.draroto.core.data.entities.UserProfile
import t.b.b
import t.b.j

@Dao
internal interface UserProfileDAO
{
    // Reads the profile whose id equals the user id.
    @Query("SELECT * FROM users WHERE id = :userId")
    fun read(userId: String): j<UserProfile>


    // REPLACE removes the existing row first, which can cascade-delete its balance row.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userProfile: UserProfile): b


    // Deleting a profile also deletes its balance through the cascade declared on Balance.
    @Delete
    fun delete(userProfile: UserProfile): b
}
