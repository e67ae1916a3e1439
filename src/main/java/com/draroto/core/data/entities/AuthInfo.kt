/*
 * Room entity for auth_info keyed by userId, so each user has at most one row.
 */
package com.draroto.core.data.entities

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "auth_info")
data class AuthInfo(
    @PrimaryKey @NonNull val userId: String,
    val token: String,
    val cohort: String,
    val isUser: Boolean,
    val isSignUp: Boolean
)
