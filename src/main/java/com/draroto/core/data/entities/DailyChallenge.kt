/*
 * Holds one daily challenge as an immutable-looking data record whose generated equals, hashCode
 * and copy cover all fifteen constructor properties.
 */
package com.draroto.core.data.entities

/**
 * Only dailyChallengeId is var, so it alone can be reassigned after construction.
 */
data class DailyChallenge(
    var dailyChallengeId: Int,
    val buttonText: String,
    val description: String,
    val goalRewarded: Int?,
    val goalSurvey: Int?,
    val mainIcon: String?,
    val name: String,
    val open_date: String,
    val percentageComplete: Float,
    val points: Int,
    val priority: Int,
    val progressInterstitial: Int?,
    val progressRewarded: Int?,
    val secondaryIcon: String?,
    val minsLeft: Int
)
