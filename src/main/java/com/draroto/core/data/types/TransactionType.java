/*
 * Kinds of point transactions; formattedToString turns some of them into display labels.
 */
package com.draroto.core.data.types;

public enum TransactionType {
    ADJUSTMENT,
    BONUS,
    CHALLENGE,
    COVER,
    COVER_TBR,
    DAILY_CHALLENGE,
    INTEREST,
    INTERSTITIAL,
    LIFETIME_POINTS,
    LOCKSCREEN,
    OFFER,
    OTHER,
    RECONCILE,
    REDEMPTION,
    REGISTRATION,
    REWARDED,
    STREAK,
    SURVEY,
    UNKNOWN,
    VALID_PHONE,
    WELCOME;

    /**
     * Five constants get fixed labels, and every other one falls back to Enum.toString, its
     * declared name, so BONUS gives "BONUS".
     */
    public String formattedToString() {
        switch (this) {
            case REWARDED:
                return "Video";
            case INTERSTITIAL:
                return "Earn Points Ad";
            case COVER:
                return "Lockscreen Ad";
            case VALID_PHONE:
                return "Phone validation";
            case DAILY_CHALLENGE:
                return "Daily Challenge";
            default:
                return super.toString();
        }
    }
}
