/*
 * Room DAO for the transaction table, whose name is quoted in backticks because TRANSACTION is an
 * SQL keyword. Every read and the clear filter by userId. Reads can be capped with a limit,
 * filtered by TransactionStatus and sorted by date.
 */
package com.draroto.core.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.draroto.core.data.entities.Transaction
import com.draroto.core.data.types.TransactionStatus
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface TransactionDAO
{
    // Example: limit 5 yields this user's five oldest transactions, and the Desc variant below
    // yields the five newest.
    @Query("SELECT * FROM `transaction` t WHERE t.userId = :userId ORDER BY date ASC LIMIT :limit")
    fun getAllOrderedByDateAsc(userId: String, limit: Int): Maybe<List<Transaction>>

    @Query("SELECT * FROM `transaction` t WHERE t.userId = :userId ORDER BY date DESC LIMIT :limit")
    fun getAllOrderedByDateDesc(userId: String, limit: Int): Maybe<List<Transaction>>

    // Unordered and uncapped: all of the user's rows, in whatever order SQLite returns them.
    @Query("SELECT * FROM `transaction` t WHERE t.userId = :userId")
    fun getAllTransactions(userId: String): Maybe<List<Transaction>>

    // ORDER BY date with no direction sorts ascending.
    @Query("SELECT * FROM `transaction` t WHERE t.userId = :userId AND t.status = :status ORDER BY date")
    fun getByStatusOrderedByDateAsc(
        userId: String,
        status: TransactionStatus
    ): Maybe<List<Transaction>>

    @Query("SELECT * FROM `transaction` t WHERE t.userId = :userId AND t.status = :status ORDER BY date DESC")
    fun getByStatusOrderedByDateDesc(
        userId: String,
        status: TransactionStatus
    ): Maybe<List<Transaction>>

    // Removes only this user's transactions.
    @Query("DELETE FROM `transaction` WHERE userId = :userId")
    fun clear(userId: String): Completable

    // Both delete overloads match rows by primary key.
    @Delete
    fun delete(transaction: Transaction): Completable

    @Delete
    fun delete(transactions: List<Transaction>): Completable

    // The single and list inserts both replace any row with the same primary key.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(transaction: Transaction): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(transactions: List<Transaction>): Completable
}
