// Stand-in for the adjoe SDK (not served by any registry): only the members this app calls.
// init succeeds and reports to its listener on the main thread; afterwards the offerwall can be
// shown, as the stand-in AdjoeActivity (it must be declared in the app's manifest).
package io.adjoe.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class Adjoe {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean initialized;
    static volatile AdjoeOfferwallListener offerwallListener;

    private Adjoe() {}

    public static void init(Context context, String apiKey, Options options, AdjoeInitialisationListener listener) {
        MAIN.post(() -> {
            if (apiKey == null || apiKey.isEmpty()) {
                if (listener != null) listener.onInitialisationError(new AdjoeClientException("no api key given"));
                return;
            }
            initialized = true;
            if (listener != null) listener.onInitialisationFinished();
        });
    }

    public static boolean canShowOfferwall(Context context) { return initialized; }

    public static Intent getOfferwallIntent(Context context) throws AdjoeNotInitializedException {
        if (!initialized) throw new AdjoeNotInitializedException("the adjoe SDK is not initialized");
        return new Intent(context, AdjoeActivity.class);
    }

    public static void setOfferwallListener(AdjoeOfferwallListener listener) { offerwallListener = listener; }

    public static class Options {
        private String userId;

        public Options setUserId(String userId) { this.userId = userId; return this; }

        public String getUserId() { return userId; }
    }
}
