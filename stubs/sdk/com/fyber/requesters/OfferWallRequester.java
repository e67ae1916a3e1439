// Stand-in for the Fyber offerwall SDK 9.x (not served by any registry): only the members this app calls.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.fyber.Fyber;
import com.fyber.ads.ofw.OfferWallActivity;

/**
 * Hands out an intent for the local offerwall screen once started; closeOnRedirect is ignored
 * here, whereas Fyber closes its offerwall on redirect.
 */
public class OfferWallRequester {
    private final RequestCallback callback;
    private boolean closeOnRedirect;

    private OfferWallRequester(RequestCallback callback) { this.callback = callback; }

    public static OfferWallRequester create(RequestCallback callback) { return new OfferWallRequester(callback); }

    public OfferWallRequester closeOnRedirect(boolean close) { closeOnRedirect = close; return this; }

    public void request(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!Fyber.isStarted()) callback.onRequestError(RequestError.SDK_NOT_STARTED);
            else callback.onAdAvailable(new Intent(context, OfferWallActivity.class));
        });
    }
}
