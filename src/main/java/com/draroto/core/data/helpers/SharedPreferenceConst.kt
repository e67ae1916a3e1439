/*
 * Groups compile-time string constants in one object, loosely by feature: cover and snooze state,
 * rewarded videos, challenges, tutorial flags, balance and user flags. Each is a const val, so
 * Kotlin copies the string into every caller at compile time, and a changed value reaches only
 * code that is recompiled against it. At run time callers see the string, not the constant name.
 */
package com.draroto.core.data.helpers

object SharedPreferenceConst {

    const val AUTH_INFO_COHORT = "authInfoCohort"

    const val USER_APP_VERSION = "user_app_version"

    const val NEW_REWARD_REFRESH = "newRewardDataToRefresh"
    const val NEW_TRANSACTION_REFRESH = "newTransactionDataToRefresh"
    const val NEW_COHORT_POINTS_REFRESH = "newPointsDataToRefresh"
    const val NEW_INTEREST_REFRESH = "newInterestDataToRefresh"
    const val POLLFISH_DEMOGRAPHIC_DONE = "pollfish_demographic_done"
    const val SENT_UUID_TO_EXTRAS = "sent_uuid_to_extras"

    /**
     * Cover and snooze constants; here the names and strings often differ in wording, as with
     * SHOW_COVER_KEY and should_show_cover, so trace a value by its string.
     */
    const val COVER_TIME_SNOOZE_KEY  = "cover_time_snooze"
    const val COVER_ELAPSED_KEY  = "cover_elapsed"
    const val SHOW_COVER_KEY = "should_show_cover"
    const val COVER_SNOOZE_START_TIME_KEY = "cover_snooze_start_time"
    const val COVER_SNOOZE_END_TIME_KEY = "cover_snooze_END_time"
    const val COVER_CHALLENGE_TARGET_MILLIS = "cover_challenge_target_millis"
    const val COVER_CURRENT_PERCENT = "cover_current_percent"
    const val COVER_DAYS_LEFT = "cover_days_left"
    const val COVER_TBR_POINTS_TO_SHOW = "cover_tbr_points_to_show"
    /**
     * The string for COVER_TBR_LAST_USER_BALANCE is cover_tbr_latest_id, so any listing of values
     * by string shows that text, not the constant name.
     */
    const val COVER_TBR_LAST_USER_BALANCE = "cover_tbr_latest_id"
    const val DISPLAY_SNOOZER_TIMER = "display_snooze_timer"
    const val SNOOZE_TIMER_REMAINING = "time_snooze_timer_remaining"

    const val VIDEOS_POINTS = "videos_points"
    const val VIDEOS_REMAINING = "videos_remaining"
    const val VIDEOS_LIMIT = "videos_limit"

    const val KEY_LAST_VIDEO_TIME = "video_time"

    /**
     * From here on the strings mix snake_case, camelCase and upper case; a new constant must not
     * reuse an existing string, or two names would refer to the same value.
     */
    const val LOCKSCREEN_STATUS: String = "lockscreen_toggle_status"
    const val IS_PREV_NETWORK_CONNECTED = "is_prev_network_connected"
    const val REDEMPTION_COUNT_NUMBER = "REDEMPTION_COUNT_NUMBER"
    const val TOTAL_NUMBER_TRANSACTIONS = "total_number_of_transactions"

    const val LOGOUT_USER = "logoutUserRefresh"

    const val TUTORIAL_IS_COMPLETED_KEY = "tutorial_completed_key"
    const val IS_USER_IN_GUEST_MODE = "is_user_in_guest_mode"
    const val GET_PERSONAL_CHALLENGE_COMPLETED = "get_personal_challenge_completed"
    const val PROFILE_CHALLENGE_COMPLETED = "profile_challenge_completed"
    const val REWARDED_VIDEO_LIMIT_KEY  = "rewarded_video_limit_reached"

    const val DEEPLINK_WORKAROUND_FOR_PARTNER = "deeplink_workaround_for_partner"
    const val REQUIRE_GOOGLE_FEEDBACK_FORM = "require_google_feedback_form"

    const val IS_USER_AUTHENTICATED = "is_user_authenticated"

    // Challenges items
    const val CHALLENGE_POINTS = "challenge_points"
    const val CHALLENGE_TITLE = "challenge_title"
    const val CHALLENGE_TYPE = "challenge_type"

    //Profile Completion
    const val COMING_FROM_COMPLETE_PROFILE = "coming_from_complete_profile"

    //Cover tutorial values
    const val TRIED_COVER_ONCE = "tried_cover_once"
    const val DID_DISPLAY_COVER_TUTORIAL_IMAGE = "did_display_cover_tutorial_image"

    const val FROM_FORFEITING_REQUIRE_RESTART = "from_forfeiting_require_restart"
    const val ANIMATE_BALANCE = "animate_balance"

    const val OLD_BALANCE = "old_balance" //balance

    const val USER_ADVERTISING_ID = "user_advertising_id"

    const val IS_WELCOME_TO_BE_DISPLAYED = "is_welcome_to_be_displayed"

    const val HAS_SEEN_FLEX_OPTION = "hasSeenFlexOption"

    const val LAST_PUSH_NOTIFICATION = "last_push_notification"
}
