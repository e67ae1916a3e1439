/*
 * Holds twenty-nine compile-time string constants, inlined at each use site; several values also
 * appear in sibling objects.
 */
package com.draroto.core.data.types

object EventType {
    const val CHALLENGE = "challenge"
    /**
     * Follows the no_x_defined fallback pattern of EventAction.NO_ACTION_DEFINED, whereas
     * EventSource's fallback is a sentence.
     */
    const val NO_TYPE_DEFINED = "no_type_defined"
    const val AGREEMENT = "agreement"
    const val APPLICATION = "application"
    const val PROFILE = "profile"
    const val HISTORY = "history"
    const val HOME = "home"
    const val TUTORIAL = "tutorial"
    const val INTERESTS = "interests"
    const val PROVIDER = "provider"
    const val PROMO = "promo"
    const val MODAL = "modal"
    const val COVER = "cover"
    const val MENU = "menu"
    const val SUPPORT = "support"
    const val REDEEM = "redeem"
    const val CATEGORY_TRY_NOW = "category_try_now"
    const val CLAIM_POINTS = "claim_points"
    const val RECLAIM_POINTS = "reclaim_points"
    const val SIGN_IN = "sign_in"
    const val SIGN_UP = "sign_up"
    const val EMAIL_BUTTON = "email_button"
    const val RESET_PASSWORD = "reset_password"
    const val ERROR = "error"
    const val PUSH_MESSAGE = "push_message"
    /**
     * Same string as ScreenClass.DOOA_PERMISSION; HOME, PROFILE, HISTORY and SUPPORT likewise
     * equal their ScreenName counterparts.
     */
    const val DOOA_PERMISSION = "dooa_permission"
    const val LOCKSCREEN_DIALOG = "lockscreen_dialog"
    const val EARN_MORE = "earn_more"
    const val SETTINGS = "settings"
}
