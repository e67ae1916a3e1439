/*
 * Room row for home_tabs, keyed by tab_name. Its type and its item list are each stored in one
 * column through type converters.
 */
package app.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.draroto.core.data.types.TransactionType

@Entity(tableName = "home_tabs")
data class HomeTabEntity(
    @PrimaryKey
    val tab_name: String,
    val type: TransactionType,
    val items: List<HomeItemEntity>
)
