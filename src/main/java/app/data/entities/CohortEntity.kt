/*
 * Room row for cohorts, keyed by name, that holds ad unit strings, the last update time and nested
 * transaction values, each in a single column.
 */
package app.data.entities

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

@Entity(
    tableName = "cohorts",
    indices = [Index(value = arrayOf("name"), unique = true)]
)
/**
 * Room has no built-in column type for List or Date, so adUnits, lastUpdate and transactionValues
 * depend on type converters registered on the database.
 */
data class CohortEntity (
    @PrimaryKey
    @ColumnInfo(name = "name")
    @NonNull
    var name: String,
    @ColumnInfo(name = "ad_units")
    @NonNull
    var adUnits: List<String>,
    @ColumnInfo(name = "last_update")
    @NonNull
    var lastUpdate: Date,
    @ColumnInfo(name = "transaction_values")
        val transactionValues: List<TransactionValuesEntity>
)
