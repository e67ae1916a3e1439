/*
 * Holds twenty-one compile-time string constants, inlined at each use site, each value being the
 * lowercase constant name.
 */
package com.draroto.core.data.types

object ScreenName {
    const val SPLASH = "splash"
    const val HOME = "home"
    const val HISTORY = "history"
    const val PROFILE = "profile"
    const val ERROR = "error"
    const val PASSWORD_RESET = "password_reset"
    const val LOGIN = "login"
    const val LOGIN_EMAIL = "login_email"
    const val SIGNUP = "signup"
    const val ONBOARDING_1 = "onboarding_1"
    const val ONBOARDING_3 = "onboarding_3"
    const val SETTINGS = "settings"
    const val COVER = "cover"
    const val COVER_TUTORIAL = "cover_tutorial"
    const val SIGNUP_EMAIL = "signup_email"
    const val GUEST_PROFILE = "guest_profile"
    const val INTERESTS = "interests"
    const val PROMO = "promo"
    const val SUPPORT = "support"
    /**
     * ONBOARDING_2 sits out of numeric order; ParameterValue defines ONBOARDING_1 and ONBOARDING_3
     * with matching strings but no onboarding_2.
     */
    const val ONBOARDING_2 = "onboarding_2"
    const val REDEEM = "redeem"
}
