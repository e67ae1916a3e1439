// Stand-in for the Smaato SDK core (not served by any registry): only the members this app calls.
// init succeeds and keeps its settings; no ads are served.
package com.smaato.sdk.core;

import android.app.Application;

public final class SmaatoSdk {
    private static volatile boolean initialized;
    private static String publisherId;
    private static Config config;
    private static boolean gpsEnabled;

    private SmaatoSdk() {}

    public static void init(Application application, Config initConfig, String publisher) {
        config = initConfig;
        publisherId = publisher;
        initialized = true;
    }

    public static boolean isInitialized() { return initialized; }

    public static void setGPSEnabled(boolean enabled) { gpsEnabled = enabled; }
}
