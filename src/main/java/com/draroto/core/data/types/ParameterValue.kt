/*
 * Holds twenty compile-time string values; some share text, so values are not unique.
 */
package com.draroto.core.data.types

object ParameterValue {
    const val GOOGLE = "google"
    const val FACEBOOK = "facebook"
    const val REGULAR = "regular"
    const val AWARD = "award"
    const val REGISTRATION_CHALLENGE = "registration"
    /**
     * COVER_CHALLENGE and COVER below are both "cover", so comparison by value cannot separate
     * them.
     */
    const val COVER_CHALLENGE = "cover"
    const val INTEREST_CHALLENGE = "interest"
    const val CHALLENGE = "challenge"
    const val ONBOARDING_1 = "onboarding_1"
    const val ONBOARDING_3 = "onboarding_3"
    const val HOME = "home"
    const val SETTINGS = "settings"
    const val COVER = "cover"
    /**
     * Likes are booleans written as the strings "true" and "false", not Kotlin Boolean values.
     */
    const val COVER_LIKED = "true"
    const val COVER_DISLIKED = "false"
    const val COVER_NO_ADS = "no_ads_backup"
    const val COVER_MOPUB_STATIC = "mopub_static"
    const val COVER_NO_INTERNET = "no_internet_backup"
    const val COVER_WELCOME = "welcome_static"
    const val EMAIL = "email"
}
