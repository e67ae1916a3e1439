/*
 * Tag values sent alongside OneSignalTag keys, plus helpers that write the current time as a
 * decimal string.
 */
package com.draroto.core.notifications.onesignal;

import java.util.concurrent.TimeUnit;

public enum OneSignalValue {
    ACTIVE("active"),
    INACTIVE("inactive"),
    LOGGED_IN("logged_in"),
    LOGGED_OUT("logged_out"),
    TRUE("true");

    String value;

    private OneSignalValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    public static String getTransactionTimeStamp() {
        return System.currentTimeMillis() + "";
    }

    /**
     * Truncates to whole seconds, so 12345 ms becomes "12".
     */
    public static String getTransactionTimeStampAsSeconds() {

        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + "";
    }
}
