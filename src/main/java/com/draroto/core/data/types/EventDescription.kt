/*
 * Holds twelve compile-time string constants, each inlined where it is used.
 */
package com.draroto.core.data.types

object EventDescription {
    const val OTHER = "other"
    const val HOME = "home"
    const val HISTORY = "history"
    const val UPDATE_APP = "update_app"
    const val PROFILE = "profile"
    const val SUPPORT = "support"
    const val REDEEM = "redeem"
    const val MENU = "menu"
    /**
     * Equals EventAction.CHALLENGE_VIEW; compared as strings, the two are indistinguishable.
     */
    const val CHALLENGE_VIEW = "view_challenge"
    const val SETTINGS = "settings"
    const val UPDATE_DATA = "update_date"
    const val DOOA_PERMISSION_UPDATE = "dooa_permission_update"
}
