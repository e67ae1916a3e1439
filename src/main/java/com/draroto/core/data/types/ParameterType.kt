/*
 * Holds twenty-one compile-time string constants, inlined wherever referenced.
 */
package com.draroto.core.data.types

object ParameterType {
    /**
     * Equals FirebaseAnalyticsParam.CHALLENGE_NAME_ANALYTIC, so both name the same key.
     */
    const val CHALLENGE_NAME = "challenge_name"
    const val ADSOURCE = "adsource"
    const val POINTS_REQUIRED = "points_required"
    const val REWARD_TITLE = "reward_title"
    const val REWARD_TYPE = "reward_type"
    const val DESCRIPTION = "description"
    const val PUSH_ID = "push_id"
    const val REWARD_ID = "reward_id"
    /**
     * The constant is STAR_RATING but its value is "stars", matching
     * FirebaseAnalyticsParam.star_bundle rather than its star_rating key.
     */
    const val STAR_RATING = "stars"
    const val TAPPED_FROM = "tapped_from"
    const val REASON = "reason"
    const val FAILURE_REASON = "failure_reason"
    const val FAILURE_REDEEM_REASON = "failure_redeem_reason"
    const val OPEN = "open"
    const val INSTALL = "install"
    const val SNOOZE_DURATION = "snooze_duration"
    const val SIGNUP_METHOD = "signup_method"
    const val LIKED = "liked"
    const val INTEREST_ID = "interest_id"
    const val RESUME_FROM = "resume_from"
    const val stars = FAILURE_REASON
}
