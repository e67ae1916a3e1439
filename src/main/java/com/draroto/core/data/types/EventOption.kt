/*
 * Collects eighty-nine compile-time string constants in one object, each inlined where referenced,
 * so renaming a constant stays local but changing its string changes every value produced from it.
 * Because these are plain String constants and not enum entries, the compiler does not limit
 * callers to this set. Most values are the constant name in lowercase, but several are not, which
 * matters to anything matching on the strings.
 */
package com.draroto.core.data.types

/*
   an EventOption is used to describe a specific action which takes place on the
   app for which there is no generic way to describe the interaction
 */
object EventOption {
    /**
     * Entries stand alone: nothing builds these strings from parts, so each new interaction needs
     * its own constant added here.
     */
    const val OPT_SPLASH_SCREEN = "opt_splash_screen"
    const val OPT_HOME = "opt_home"
    const val OPT_HISTORY = "opt_history"
    const val OPT_COVER = "opt_cover"
    const val OPT_SWIPE_COVER = "opt_swipe_cover"
    const val OPT_SWIPE_COVER_TUTORIAL = "opt_swipe_cover_tutorial"
    const val OPT_VIEW_COVER_TUTORIAL = "opt_view_cover_tutorial"
    const val OPT_PROFILE = "opt_profile"
    const val OPT_SETTINGS = "opt_settings"
    const val OPT_INTERESTS = "opt_interests"
    const val OPT_PROVIDERS = "opt_providers"
    const val OPT_FORFEITING = "opt_forfeiting"
    const val OPT_OFFER = "opt_offer"
    const val OPT_SURVEY = "opt_survey"
    const val OPT_VIDEO_LIMIT = "opt_video_limit"
    const val OPT_MENU = "opt_menu"
    const val OPT_SUPPORT = "opt_support"
    const val OPT_REDEEM = "opt_redeem"
    const val OPT_REDEEM_FROM_HOME = "opt_redeem_from_home"
    const val OPT_CHECK_EMAIL = "opt_check_email"
    /**
     * Value lacks the opt_ prefix and differs from the constant name; OPT_APP_UPDATED below holds
     * "update_app", the same string as EventDescription.UPDATE_APP.
     */
    const val OPT_UPDATE_APP = "view_update_app"
    const val OPT_APP_UPDATED = "update_app"
    const val OPT_UPDATE_PHONE = "opt_update_phone"
    const val OPT_PASSWORD_RESET = "opt_password_reset"
    const val OPT_VIEW_EMAIL_SIGN_UP = "opt_view_email_sign_up"
    const val OPT_EMAIL_SIGN_UP = "opt_email_sign_up"
    /**
     * Value inserts "email", which the constant name omits; OPT_SIGN_IN_CHOOSER follows the same
     * pattern.
     */
    const val OPT_SIGN_UP_CHOOSER = "opt_email_sign_up_chooser"
    const val OPT_EMAIL_SIGN_IN = "opt_email_sign_in"
    const val OPT_SIGN_IN_CHOOSER = "opt_email_sign_in_chooser"
    const val OPT_INTERSTITIAL = "opt_interstitial"
    const val OPT_TRY_NOW = "opt_try_now"
    /**
     * Numbered tutorial steps are separate constants, so a fourth step means a new constant, as no
     * string is built from an index.
     */
    const val OPT_TUTORIAL_1 = "opt_tutorial_1"
    const val OPT_TUTORIAL_2 = "opt_tutorial_2"
    const val OPT_TUTORIAL_3 = "opt_tutorial_3"
    const val OPT_TUTORIAL_WELCOME = "opt_tutorial_welcome"
    const val OPT_PROFILE_SMS_MODAL = "opt_profile_sms_modal"
    const val OPT_PROFILE_EMAIL_MODAL = "opt_profile_email_modal"
    const val OPT_PROFILE_NAME_MODAL = "opt_profile_name_modal"
    const val OPT_PROFILE_PASSWORD_MODAL = "opt_profile_password_modal"
    const val OPT_PROFILE_SUCCESS_MODAL = "opt_profile_success_modal"
    const val OPT_PROTECTION_ERROR = "opt_protection_error"
    /**
     * These two values start with "dooa_permission" rather than opt_, the same stem as
     * EventType.DOOA_PERMISSION and ScreenClass.DOOA_PERMISSION.
     */
    const val OPT_DOOA_MODAL = "dooa_permission_modal"
    const val OPT_DOOA_CLICKED = "dooa_permission_clicked"
    const val OPT_SCREEN_GLITCH = "opt_screen_glitch"
    /**
     * Each login, sign-up, social and Google outcome is its own string, so matching all failures
     * means listing every FAILURE constant.
     */
    const val OPT_LOGIN_SUCCESS = "opt_login_success"
    const val OPT_SIGN_UP_SUCCESS = "opt_sign_up_success"
    const val OPT_LOGIN_FAILURE = "opt_login_failure"
    const val OPT_SOCIAL_FAILURE = "opt_social_failure"
    const val OPT_SIGN_UP_FAILURE = "opt_sign_up_failure"
    const val OPT_GOOGLE_FAILURE = "opt_google_failure"
    const val OPT_ONE_SIGNAL = "opt_one_signal"
    const val OPT_RECLAIM_POINTS = "opt_reclaim_points"
    const val OPT_CLAIM_POINTS = "opt_claim_points"
    const val OPT_EARN_POINTS = "opt_earn_points"
    const val OPT_REDEEM_CLICK = "opt_redeem_click"
    const val OPT_REDEEM_MODAL = "opt_redeem_modal"
    const val OPT_REDEEM_STAR_RATING = "opt_redeem_star_rating"
    const val OPT_SETTINGS_CLICK = "opt_settings_click"
    const val OPT_SETTINGS_MODAL = "opt_settings_modal"
    const val OPT_SETTINGS_TOGGLE = "opt_settings_toggle"
    const val OPT_PROFILE_GUEST_MODE = "opt_profile_guest_mode"
    const val OPT_PROFILE_GUEST_MODE_CLICK = "opt_profile_guest_mode_click"
    const val OPT_PHONE_VERIFICATION_MODAL = "opt_phone_verification_modal"
    const val OPT_EMAIL_VERIFICATION_MODAL = "opt_email_verification_modal"
    const val OPT_MISSING_CHALLENGES = "opt_missing_challenges"
    const val OPT_CHANGE_PASSWORD = "opt_change_password"
    const val OPT_SUBMIT_LOGIN = "opt_submit_login"
    const val OPT_LOG_IN_WITH_EMAIL = "opt_log_in_with_email"
    const val OPT_TAP_COVER_HOME = "opt_tap_cover_home"
    const val OPT_TAP_LOGIN = "opt_tap_login"
    const val OPT_TAP_SIGNUP = "opt_tap_signup"
    const val OPT_NO_INTERNET_COVER = "opt_no_internet_cover"
    /**
     * The string drops the backup part of the name, while ParameterValue.COVER_NO_ADS keeps it as
     * "no_ads_backup".
     */
    const val OPT_NO_ADS_BACKUP_COVER = "opt_no_ads_cover"
    const val OPT_MOPUB_COVER = "opt_mopub_cover"
    const val OPT_TAP_COVER_AD = "opt_tap_cover_ad"
    const val OPT_INTERESTS_SELECTION = "opt_interests_selection"
    const val OPT_MOPUB_EXCEPTION = "opt_mopub_exception"
    const val OPT_CHALLENGE_ITEMS = "opt_challenge_items"
    const val OPT_EARN_MORE_SHOWN = "opt_earn_more_shown"
    /**
     * Shares its string with EventAction.CHALLENGE_VIEW and EventDescription.CHALLENGE_VIEW, so
     * the three are interchangeable wherever only the value is compared.
     */
    const val OPT_VIEW_CHALLENGE = "view_challenge"
    const val OPT_GUEST_SIGN_UP = "opt_guest_sign_up"
    const val OPT_GUEST_LOGIN = "opt_guest_login"
    const val OPT_ERROR = "opt_error"
    const val OPT_ERROR_TRANSACTION_SYNC = "opt_error_transaction_sync"
    const val OPT_ERROR_COVER_MISMATCH = "opt_error_cover_mismatch"
    const val OPT_PROMO = "opt_promo"
    const val OPT_LOCKSCREEN_ENABLE = "opt_lockscreen_enable"
    const val OPT_LOCKSCREEN_DISABLE = "opt_lockscreen_disable"
    const val OPT_LOCKSCREEN_SNOOZED = "opt_lockscreen_snoozed"
}
