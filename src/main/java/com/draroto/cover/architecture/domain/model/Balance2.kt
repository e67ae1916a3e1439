/*
 * Holds a user's current and pending balance with its update time, and gives it value equality, a
 * hash that matches and a readable string.
 */
package com.draroto.cover.architecture.domain.model

import java.util.Date

class Balance2(
    val userId: String,
    val current: Int,
    val pending: Int,
    val update: Date
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Balance2) return false

        if (userId != other.userId) return false
        if (current != other.current) return false
        if (pending != other.pending) return false
        if (update != other.update) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + current
        result = 31 * result + pending
        // The hash covers the same four fields that equals compares, so equal balances always hash
        // alike.
        result = 31 * result + update.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed name is Balance, not Balance2, so logs show it under that name.
        return "Balance(userId=$userId, current=$current, pending=$pending, update=$update)"
    }
}
