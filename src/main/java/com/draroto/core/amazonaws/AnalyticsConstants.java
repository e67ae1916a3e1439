/*
 * Groups fixed event strings for analytics by field-name prefix into actions, categories, labels,
 * metrics, values and screens. Every field is a public static final String literal or an alias of
 * one, so the compiler inlines it into calling classes, and a changed value only reaches a caller
 * once that caller is recompiled. Several fields in different groups hold the same text, so code
 * that matches events by string rather than by field cannot tell them apart. The class holds no
 * state and cannot be instantiated.
 */
package com.draroto.core.amazonaws;

/**
 * The constants we're passing to our Analytics call.
 */
public final class AnalyticsConstants {

    // App events
    public static final String ACTION_APPLICATION_START = "application_start";
    public static final String ACTION_BROWSER = "browser_view";
    public static final String ACTION_APPLICATION_ENDED = "application_end";
    public static final String ACTION_DISPLAY_AD_SUCCESS = "display_ad_success";
    public static final String ACTION_DISPLAY_AD_FAIL = "display_ad_failed";
    public static final String ACTION_IMPRESSION_FAIL = "impression_failed";
    public static final String ACTION_IMPRESSION_DEFAULT_AD = "impression_default_ad";
    public static final String ACTION_PRELOAD_AD_SUCCESS = "preload_ad_success";
    public static final String ACTION_PRELOAD_AD_FAIL = "preload_ad_failed";
    /**
     * The string sent differs from the field name here and for ACTION_NORMAL, so search logs for
     * unlock_call and unlock_normal rather than for the field names.
     */
    public static final String ACTION_PHONE = "unlock_call";
    public static final String ACTION_NORMAL = "unlock_normal";
    public static final String ACTION_TRYNOW = "try_now_pressed";
    public static final String ACTION_TRYLATER = "try_later_pressed";
    public static final String ACTION_REDEEM_SUCCESS = "redeem_success";
    public static final String ACTION_REDEEM_FAILED =  "redeem_failed";
    /**
     * Same text as CATEGORY_SIGN_IN, and ACTION_SIGN_UP matches CATEGORY_SIGN_UP, so the string
     * alone does not show which group it came from.
     */
    public static final String ACTION_SIGN_IN = "sign_in";
    public static final String ACTION_SIGN_UP = "sign_up";
    public static final String ACTION_PAGE_SHOWN = "page_shown";
    /**
     * register is also the value of VALUE_REGISTER_PAGE_SHOWN and SCREEN_REGISTER; these are
     * separate literals, so changing one leaves the others as they are.
     */
    public static final String ACTION_REGISTER = "register";
    public static final String ACTION_REGISTER_GOOGLE_PRESSED = "register_google_pressed";

    // Categories
    public static final String CATEGORY_COVER = "cover";
    /**
     * Some category strings carry a category_ prefix (settings, trynow, interests, agreement) and
     * others do not, so none of them can be derived from the field name.
     */
    public static final String CATEGORY_TUTORIAL = "tutorial";
    public static final String CATEGORY_EMAIL_REGISTER = "email_register";
    public static final String CATEGORY_IMPRESSION = "impression";
    public static final String CATEGORY_DISPLAY_AD = "display_ad";
    public static final String CATEGORY_PRELOAD_AD = "preload_ad";
    public static final String CATEGORY_TOGGLE_DIALOG = "lockscreen_dialog";
    public static final String CATEGORY_PHONE_UNLOCK = "unlock";
    /**
     * Shares welcome with VALUE_TUTORIAL_GET_STARTED_CLICKED.
     */
    public static final String CATEGORY_TUTORIAL_WELCOME = "welcome";
    public static final String CATEGORY_GOOGLE = "google_button";
    public static final String CATEGORY_FACEBOOK = "facebook_button";
    public static final String CATEGORY_EMAIL = "email_button";
    public static final String CATEGORY_SETTINGS = "category_settings";
    public static final String CATEGORY_TRYNOW = "category_trynow";
    public static final String CATEGORY_INTERESTS = "category_interests";
    /**
     * Shares earn_more with VALUE_EARN_POINTS_SHOWN.
     */
    public static final String CATEGORY_EARN_MORE = "earn_more";
    public static final String CATEGORY_COMPANION_APP = "companion";
    public static final String CATEGORY_REDEEM = "redeem";
    public static final String CATEGORY_AUTH = "auth_page";
    public static final String CATEGORY_BROWSER = "browser";
    public static final String CATEGORY_SIGN_IN = "sign_in";
    public static final String CATEGORY_SIGN_UP = "sign_up";
    public static final String CATEGORY_AGREEMENT = "category_agreement";
    public static final String CATEGORY_DRAROTO_CONTENT = "draroto_content";

    // Label
    public static final String LABEL_TAPJOY = "tapjoy";
    /**
     * Each label string is the field-name suffix in lower case.
     */
    public static final String LABEL_TAPRESEARCH = "tapresearch";
    public static final String LABEL_POLLFISH = "pollfish";
    public static final String LABEL_FYBER = "fyber";
    public static final String LABEL_GOOGLE = "google";
    public static final String LABEL_FACEBOOK = "facebook";
    public static final String LABEL_EMAIL = "email";

    // Value metrics
    public static final String METRIC_LATITUDE = "latitude";
    public static final String METRIC_LONGITUDE = "longitude";
    public static final String METRIC_ACCURACY = "accuracy";

    // Values
    public static final String VALUE_ACTIVE_SESSION = "active_session";
    public static final String VALUE_INACTIVE_SESSION = "inactive_session";

    public static final String VALUE_COVER_SERVICE_ON = "lockscreen_turned_on";
    public static final String VALUE_COVER_SERVICE_OFF = "lockscreen_turned_off";

    public static final String VALUE_SPLASH_DISPLAYED = "splash_displayed";

    public static final String VALUE_REGISTER_PAGE_SHOWN = "register";

    public static final String VALUE_LOG_IN = "log_in_completed";
    public static final String VALUE_LOG_OUT = "logout";

    public static final String VALUE_TERMS_AGREED = "agreed_to_terms";
    public static final String VALUE_TERMS_DISAGREED = "did_not_agree";

    public static final String VALUE_TUTORIAL_LOADED = "tutorial_welcome";
    public static final String VALUE_TUTORIAL_GET_STARTED_CLICKED = "welcome";
    public static final String VALUE_TUTORIAL_COMPLETED = "tutorial_finished";
    /**
     * Ends in an underscore, unlike every other value, so it reads as a prefix; concatenated with
     * 3 it yields page_3.
     */
    public static final String VALUE_TUTORIAL_PAGE = "page_";

    public static final String VALUE_EARN_POINTS_SHOWN = "earn_more";
    /**
     * The earn-points values share no common prefix, and offers and survey are short single words,
     * so compare whole strings rather than testing for a prefix.
     */
    public static final String VALUE_EARN_POINTS_OFFER_SHOWN = "offers";
    public static final String VALUE_EARN_POINTS_SURVEY_BUTTON_SHOWN = "survey";
    public static final String VALUE_EARN_POINTS_SURVEY_WALL_OPENED = "survey_wall_opened";
    public static final String VALUE_EARN_POINTS_SURVEY_WALL_CLOSED = "survey_wall_closed";
    public static final String VALUE_EARN_POINTS_REWARDED_VIDEO = "rewarded_video";

    public static final String VALUE_REDEEM_CLICKED = "redeem_request";
    public static final String VALUE_REDEMPTION_ERROR_OFFLINE = "offline";

    // Screens
    public static final String SCREEN_COVER_MAIN = "cover_screen_shown";
    public static final String SCREEN_SETTINGS = "screen_settings";
    /**
     * Aliases CATEGORY_INTERESTS, so the screen and the category always send the same text, and it
     * remains a constant expression the compiler inlines.
     */
    public static final String SCREEN_INTERESTS = CATEGORY_INTERESTS;
    public static final String SCREEN_SIGN_IN = "sign_in_main";
    public static final String SCREEN_SIGN_UP = "sign_up_main";
    public static final String SCREEN_REGISTER = "register";
    public static final String SCREEN_COMPANION_MAIN = "companion_main";
    public static final String SCREEN_COMPANION_ACCOUNT = "companion_account";
    public static final String SCREEN_REDEEM_ACCOUNT = "companion_redeem";

    /**
     * The private constructor blocks instantiation, leaving the class as a holder for its
     * constants only.
     */
    private AnalyticsConstants() {}
}
