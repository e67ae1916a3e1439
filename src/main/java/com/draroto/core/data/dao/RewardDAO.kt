/*
 * Room DAO for repo_reward. Every read and the bulk delete are scoped to one cohort, and results
 * come sorted by cost or points.
 */
package com.draroto.core.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.draroto.core.data.entities.Reward
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface RewardDAO
{
    @Query("SELECT * FROM repo_reward r WHERE r.cohort=:cohort ORDER BY r.cost")
    fun get(cohort: String): Maybe<List<Reward>>

    // The subquery takes the smallest points value within this cohort. Only this cohort's
    // rewards with exactly that value are returned.
    @Query("SELECT * FROM repo_reward r WHERE r.cohort=:cohort AND r.points = ( SELECT r2.points FROM repo_reward r2 WHERE r2.cohort=:cohort ORDER BY r2.points LIMIT 1 ) ORDER BY r.points")
    fun getByPoints(cohort: String): Maybe<List<Reward>>

    @Query("DELETE FROM repo_reward WHERE cohort=:cohort")
    fun deleteFromCohort(cohort: String): Completable

    // Example: limit 10 with offset 20 returns the third page of ten, rewards 21 to 30 by
    // ascending cost.
    @Query("SELECT * FROM repo_reward r WHERE r.cohort=:cohort ORDER BY r.cost LIMIT :limit OFFSET :offset")
    fun getPaging(cohort: String, limit: Int, offset: Int): Maybe<List<Reward>>

    // Rows are matched by each reward's primary key; a reward with no matching row is skipped.
    @Delete
    fun delete(rewards: List<Reward>): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(rewards: List<Reward>): Completable
}
