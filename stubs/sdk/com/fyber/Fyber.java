// Stand-in for the Fyber offerwall SDK 9.x (not served by any registry): only the members this app calls.
// start() succeeds; the offerwall is then available as the stand-in OfferWallActivity (it must be
// declared in the app's manifest), and each visit earns a fixed amount that the next virtual
// currency request reports.
package com.fyber;

import android.app.Activity;
import com.fyber.currency.VirtualCurrencyResponse;

public final class Fyber {
    /** Coins earned by one visit to the stand-in's offerwall. */
    public static final int STAND_IN_REWARD = 10;

    private static volatile boolean started;
    private static String currentUserId;
    private static double unreportedCoins;
    private static int transactions;

    private final String appId;
    private String userId;

    private Fyber(String appId) { this.appId = appId; }

    public static Fyber with(String appId, Activity activity) { return new Fyber(appId); }

    public Fyber withUserId(String userId) { this.userId = userId; return this; }

    public Fyber withSecurityToken(String securityToken) { return this; }

    public void start() {
        currentUserId = userId;
        started = true;
    }

    // Stand-in state shared with the requesters and the offerwall screen (not vendor API).
    public static boolean isStarted() { return started; }

    public static synchronized void creditVisit() { unreportedCoins += STAND_IN_REWARD; }

    public static synchronized VirtualCurrencyResponse takeCoins() {
        double coins = unreportedCoins;
        unreportedCoins = 0;
        return new VirtualCurrencyResponse(coins, "stand-in-" + currentUserId + "-" + (++transactions));
    }
}
