/*
 * Names the OneSignal user tags the app sets; toString gives the tag key, which callers such as
 * CoverServiceManager pass to OneSignal.sendTag.
 */
package com.draroto.core.notifications.onesignal;

public enum OneSignalTag {
    LOCKSCREEN_STATUS("lockscreen_status"),
    NAME("name"),
    LAST_CONNECTION_TYPE("last_connection_type"),
    HAS_WIFI("has_wifi"),
    HAS_CELLULAR("has_cellular"),
    BALANCE("balance"),
    ACCOUNT_STATUS("account_status"),
    OFFER("offer"),
    SURVEY("survey"),
    DRAROTO_USER_ID("draroto_user_id"),
    LAST_OFFER_COMPLETION("last_offer_completed_date"),
    LAST_SURVEY_COMPLETION("last_survey_completed_date"),
    LAST_REDEEM("last_redemption_date"),
    DRAROTO_OS_VERSION("draroto_os_version"),
    EMAIL_ADDED_DATE("email_added_date"),
    COVER_PERCENT("cover_percent"),
    COVER_LAST_COMPLETED("cover_last_complete"),
    INTERESTS_COMPLETE("interests_complete"),
    GUEST_REGISTRATION_DATE("guest_registration_date"),
    REDEMPTION_COUNT("redemption_count"),
    COVER_SCREEN("cover_screen"),
    USER_KEY("user_key");

    /**
     * The key sent to OneSignal need not match the constant name: LAST_REDEEM yields
     * "last_redemption_date", and COVER_LAST_COMPLETED yields "cover_last_complete".
     */
    String tag;

    private OneSignalTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return tag;
    }
}
