/*
 * Room DAO for the repo_challenge table: reads emit one list ordered by week, and writes return a
 * Completable.
 */
package com.draroto.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.draroto.core.data.entities.Challenge
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface ChallengeDAO
{

    @Query("SELECT * FROM `repo_challenge` ORDER BY `week`")
    fun getAllChallenges(): Maybe<List<Challenge>>

    // Overwrites six columns of the row whose id matches, leaving week untouched; an id with no
    // row changes nothing.
    @Query("UPDATE `repo_challenge` SET `title`=:title, `progress`=:progress, `description`=:description, `points`=:points, `priority`=:priority, `buttonText`=:buttonText WHERE `id`=:id")
    fun updateChallengeTitle(
        id: Int,
        title: String,
        progress: Int,
        description: String,
        points: Int,
        priority: Int,
        buttonText: String
    ): Completable

    @Query("DELETE FROM `repo_challenge`")
    fun delete(): Completable

    // REPLACE makes a challenge whose primary key already exists overwrite the stored row.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(challenges: List<Challenge>): Completable
}
