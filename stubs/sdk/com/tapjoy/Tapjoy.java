// Stand-in for the Tapjoy SDK (not served by any registry): only the members this app calls.
// connect succeeds; a placement's content is then available, and showing it earns a fixed amount of
// currency, reported on the main thread.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Hashtable;

public final class Tapjoy {
    /** Currency earned by one visit to a placement's content. */
    public static final int STAND_IN_REWARD = 10;
    static final String CURRENCY_NAME = "Points";

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean connected;
    private static TJEarnedCurrencyListener earnedCurrencyListener;
    private static int balance;

    private Tapjoy() {}

    public static void setDebugEnabled(boolean enabled) {}

    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        MAIN.post(() -> {
            connected = true;
            if (listener != null) listener.onConnectSuccess();
        });
        return true;
    }

    public static void setActivity(Activity activity) {}

    public static boolean isConnected() { return connected; }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) { earnedCurrencyListener = listener; }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        MAIN.post(() -> {
            if (!connected) listener.onGetCurrencyBalanceResponseFailure("Tapjoy is not connected");
            else listener.onGetCurrencyBalanceResponse(CURRENCY_NAME, balance);
        });
    }

    static void earn(int amount) {
        balance += amount;
        TJEarnedCurrencyListener l = earnedCurrencyListener;
        if (l != null) l.onEarnedCurrency(CURRENCY_NAME, amount);
    }
}
