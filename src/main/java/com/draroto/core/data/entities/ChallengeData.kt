/*
 * Holds one challenge as a plain data record: id and transaction type are required, and every
 * other field is optional with a null or false default. Definition fields and per-user progress
 * fields share one object.
 */
package com.draroto.core.data.entities

import com.draroto.core.data.types.TransactionType
import java.util.Date

/**
 * Being a data class, equals, hashCode and copy cover all properties listed here, including the
 * progress fields. Fields declared var can be changed in place after construction, while val
 * fields are fixed.
 */
data class ChallengeData(
    var id: Int,
    var transaction_type: TransactionType,
    var name: String? = null,
    var description: String? = null,
    val goalRewarded: Int? = null,
    val goalSurvey: Int? = null,
    val mainIcon: String? = null,
    val openDate: String? = null,
    var rewardPoints: Int? = null,
    val progressInterstitial: Int? = null,
    val progressRewarded: Int? = null,
    var buttonText: String? = null,
    var buttonSecondaryText: String? = null,
    var buttonMainIconUrl: String? = null,
    var buttonSecondaryIconUrl: String? = null,
    var progressionTarget: Int? = null,
    var snoozeTime: Int? = null,
    var priority: Int? = null,
    var auto_start: Boolean? = null,
    var active: Boolean? = null,
    var progressId: Int? = null,
    var percentageComplete: Float? = null,
    var progress: Int? = null,
    var awardedAt: Date? = null,
    var progressStatus: String? = null,
    var userId: String? = null,
    var isDailyChallenge: Boolean = false,
    var minsLeft: Int? = null
)
