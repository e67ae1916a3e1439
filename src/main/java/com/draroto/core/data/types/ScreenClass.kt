/*
 * Holds thirty-four compile-time string constants, inlined at every use site, each value being the
 * lowercase form of its constant name; keeping that pattern lets a new entry's value be read
 * straight from its name.
 */
package com.draroto.core.data.types

object ScreenClass {
    const val LOGIN_WARNING = "login_warning"
    const val GUEST_MODE_NOTICE = "guest_mode_notice"
    const val SUCCESS = "success"
    const val VIEW_CHALLENGE_SNAP = "view_challenge_snap"
    const val REQUEST_FEEDBACK = "request_feedback"
    const val REDEMPTION_SUCCESS = "redemption_success"
    const val REDEMPTION_FAILURE = "redemption_failure"
    const val INSUFFICIENT_BALANCE = "insufficient_balance"
    const val UPDATING_POINTS_NOTICE = "updating_points_notice"
    const val WELCOME_BONUS = "welcome_bonus"
    const val CHANGE_EMAIL = "change_email"
    const val CHECK_EMAIL = "check_email"
    const val PHONE_VERIFICATION_REQUIRED = "phone_verification_required"
    const val EMAIL_VERIFICATION_REQUIRED = "email_verification_required"
    const val CHANGE_PHONE = "change_phone"
    const val CANCEL_ACCOUNT = "cancel_account"
    const val REWARD_DETAILS = "reward_details"
    const val SIGNOUT = "signout"
    const val CONTINUE_LOGIN = "continue_login"
    const val CLOSE_LOGIN_WARNING = "close_login_warning"
    const val CHANGE_PASSWORD = "change_password"
    const val CHANGE_NAME = "change_name"
    const val TERMS = "terms"
    /**
     * MENU equals EventType.MENU, and RECLAIM_POINTS below equals EventType.RECLAIM_POINTS, so the
     * same text can appear under different keys.
     */
    const val MENU = "menu"
    const val SERVER_GLITCH = "server_glitch"
    const val CHECK_INTERNET = "check_internet"
    const val DOOA_PERMISSION = "dooa_permission"
    const val SMS_CODE = "sms_code"
    /**
     * Force and flex updates are separate strings; the three FLEX_UPDATE entries share the
     * flex_update prefix, so a prefix match on it also catches the downloaded and restart values.
     */
    const val FORCE_UPDATE = "force_update"
    const val FLEX_UPDATE = "flex_update"
    const val FLEX_UPDATE_DOWNLOADED = "flex_update_downloaded"
    const val FLEX_UPDATE_RESTART = "flex_update_restart"
    const val RECLAIM_POINTS = "reclaim_points"
    const val SNOOZE_TIMER = "snooze_timer"
}
