/*
 * Holds a daily challenge's texts, icons, points and progress counters. It keeps open_date as a
 * raw String and uses the generated toString.
 */
package com.draroto.cover.architecture.domain.model

data class DailyChallenge(
    val dailyChallengeId: Int,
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
) : BaseDomainModel()
