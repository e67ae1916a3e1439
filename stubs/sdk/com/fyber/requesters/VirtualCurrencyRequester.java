// Stand-in for the Fyber offerwall SDK 9.x (not served by any registry): only the members this app calls.
package com.fyber.requesters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.fyber.Fyber;

/**
 * Asks no server, unlike Fyber, which queries its currency server; the notify flag is never read.
 */
public class VirtualCurrencyRequester {
    private final VirtualCurrencyCallback callback;
    private boolean notifyUserOnReward = true;

    private VirtualCurrencyRequester(VirtualCurrencyCallback callback) { this.callback = callback; }

    public static VirtualCurrencyRequester create(VirtualCurrencyCallback callback) { return new VirtualCurrencyRequester(callback); }

    public VirtualCurrencyRequester notifyUserOnReward(boolean notify) { notifyUserOnReward = notify; return this; }

    public void request(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!Fyber.isStarted()) {
                callback.onRequestError(RequestError.SDK_NOT_STARTED);
                return;
            }
            callback.onSuccess(Fyber.takeCoins());
        });
    }
}
