// Stand-in for the Pollfish SDK 6.x (not served by any registry): only the members this app calls.
// initWith makes a survey present; show reports opened, the completed survey (with a fixed reward)
// and closed to the listeners in the Params, on the main thread.
package com.pollfish;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.pollfish.builder.Params;
import com.pollfish.callback.SurveyInfo;

public final class Pollfish {
    /** Reward value of the stand-in's survey. */
    public static final int STAND_IN_REWARD = 10;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Params params;
    private static volatile boolean present;

    private Pollfish() {}

    public static void initWith(Activity activity, Params p) {
        params = p;
        present = true;
    }

    public static boolean isPollfishPresent() { return present; }

    public static void hide() {}

    public static void show() {
        MAIN.post(() -> {
            Params p = params;
            if (p == null) return;
            if (!present) {
                if (p.surveyNotAvailableListener != null) p.surveyNotAvailableListener.onPollfishSurveyNotAvailable();
                return;
            }
            if (p.openedListener != null) p.openedListener.onPollfishOpened();
            if (p.surveyCompletedListener != null) p.surveyCompletedListener.onPollfishSurveyCompleted(new SurveyInfo(STAND_IN_REWARD));
            if (p.closedListener != null) p.closedListener.onPollfishClosed();
        });
    }
}
