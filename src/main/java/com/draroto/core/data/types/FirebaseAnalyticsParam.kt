/*
 * Holds fifteen string keys under a mix of lowercase and uppercase constant names; each value is
 * the key text, inlined where used.
 */
package com.draroto.core.data.types

object FirebaseAnalyticsParam {
    const val event_action = "event_action"
    const val description = "description"
    const val user_id = "user_id"
    const val screen_name = "screen_name"
    const val screen_class = "screen_class"
    const val event_source = "event_source"
    const val event_type = "event_type"
    const val CHALLENGE_NAME_ANALYTIC = "challenge_name"
    const val POINTS_ANALYTIC = "points"
    const val TRANSACTION_TYPE_ANALYTIC = "transaction_type"
    const val TRANSACTION_SOURCE_ANALYTIC = "transaction_source"
    const val star_rating = "star_rating"
    /**
     * Key "stars" equals ParameterType.STAR_RATING, while star_rating above maps to "star_rating".
     */
    const val star_bundle = "stars"

    const val app_id = "app_id"
    const val cover_swipe_liked = "liked"
}
