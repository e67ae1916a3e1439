/*
 * Minimal Room entity keyed by a string id; without a tableName, its table takes the class name.
 */
package app.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class HomeItemEntity(
    @PrimaryKey
    val id: String
)
