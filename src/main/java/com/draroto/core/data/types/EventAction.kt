/*
 * Holds eight compile-time string constants; const val inlines each value at its use sites, so
 * changing a string needs dependents recompiled.
 */
package com.draroto.core.data.types

object EventAction {
    const val NO_ACTION_DEFINED = "no_action_defined"
    const val BUTTON_CLICK = "button_click"
    const val SCREEN_VIEW = "screen_view"
    const val CHALLENGE_VIEW = "view_challenge"
    const val DIALOG_VIEW = "dialog_view"
    const val SESSION = "session"
    const val REQUEST = "request"
    const val TOGGLE = "toggle"
}
