// Stand-in for the Smaato SDK core (not served by any registry): only the members this app calls.
package com.smaato.sdk.core;

public enum AdContentRating {
    MAX_AD_CONTENT_RATING_UNDEFINED, MAX_AD_CONTENT_RATING_G, MAX_AD_CONTENT_RATING_PG,
    MAX_AD_CONTENT_RATING_T, MAX_AD_CONTENT_RATING_MA
}
