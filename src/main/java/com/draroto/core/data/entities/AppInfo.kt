package com.draroto.core.data.entities

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Table named data, holding only a non-null string id.
 */
@Entity(tableName = "data")
data class AppInfo(@PrimaryKey @NonNull val id: String)
