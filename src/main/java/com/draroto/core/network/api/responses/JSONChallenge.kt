/*
 * Pairs a badge with an optional progress record and flattens both into one Challenge entity.
 * toChallenge maps the badge's transaction_type string to an enum through getTransactionType,
 * replaces missing badge numbers with -1, and passes each progress field as null when progress is
 * absent.
 */
package com.draroto.core.network.api.responses

import com.draroto.core.data.entities.Challenge
import com.draroto.core.data.types.TransactionType
import com.squareup.moshi.Json

class JSONChallenge(@Json(name = "badge") val badge: JSONBadge,
                    @Json(name = "progress") val progress: JSONProgress?
) {

    /**
     * Matching is exact and case-sensitive against the companion constants, so "challenge" in
     * lower case or any unknown string becomes OTHER.
     */
    private fun getTransactionType(transaction: String): TransactionType {
        return when (transaction) {
            CHALLENGE -> TransactionType.CHALLENGE
            COVER_TBR -> TransactionType.COVER_TBR
            REGISTRATION -> TransactionType.REGISTRATION
            INTEREST -> TransactionType.INTEREST
            WELCOME -> TransactionType.WELCOME
            else -> TransactionType.OTHER
        }
    }

    /**
     * An empty string fills the seventh argument; a missing auto_start becomes false and a missing
     * active becomes true.
     */
    fun toChallenge(): Challenge {
        return Challenge(
            badge.id ?: -1,
            getTransactionType(badge.transaction_type),
            badge.name,
            badge.description,
            badge.points,
            badge.button_text,
            "",
            badge.main_icon,
            badge.secondary_icon,
            badge.progression_target ?: -1,
            badge.snooze_time ?: -1,
            badge.priority,
            badge.auto_start ?: false,
            badge.active ?: true,
            progress?.id,
            progress?.percentage_complete,
            progress?.progress,
            progress?.awarded_at,
            progress?.status,
            progress?.user
        )
    }

    companion object {

        private const val CHALLENGE = "CHALLENGE"
        private const val COVER_TBR = "COVER_TBR"
        private const val INTEREST = "INTEREST"
        private const val REGISTRATION = "REGISTRATION"
        private const val WELCOME = "WELCOME"
    }

}
