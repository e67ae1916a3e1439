package com.draroto.core.data.entities

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Table named app_info_tb, holding only a non-null string id.
 */
@Entity(tableName = "app_info_tb")
data class AppInfo(@PrimaryKey @NonNull val id: String)
