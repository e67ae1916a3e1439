/*
 * Lists the app's screens as plain constants. They are kept in alphabetical order, so adding a
 * screen shifts the ordinals of those after it, and anything that relies on ordinal values would
 * change.
 */
package app.screen

enum class Screen {
    ACCOUNT,
    ACCOUNT_CANCELLED,
    BRAND_INFO,
    CHANGE_PASSWORD,
    DONE,
    EARN,
    EMAIL_CONFIRMATION,
    EMAIL_OTP,
    EMAIL_VERIFICATION_CODE,
    ENTER_EMAIL,
    ENTER_PHONE_NUMBER,
    ERROR,
    INTEREST,
    LOADING,
    NAME_UPDATE,
    PERMISSION,
    PHONE_EMAIL_SPLIT,
    PHONE_NUMBER_CONFIRMATION,
    PHONE_OTP,
    POP_UP_TO_SETTING,
    PROFILE,
    REWARD_DETAIL,
    REWARD_LIST,
    SETTING,
    SIGN_IN,
    SIGN_IN_SOCIAL,
    SIGN_UP,
    SMS_VERIFICATION_CODE,
    SPLASH,
    SUCCESS,
    SUPPORT,
    TERMS_AND_CONDITIONS,
    TRANSACTION_LIST,
    TUTORIAL,
    TUTORIAL_INTRO,
    USERNAME_SCREEN,
    WELCOME
}
