// Stand-in for the ironSource mediation SDK (not served by any registry): only the members this app calls.
// init makes the rewarded video and the offerwall available; showing one reports opened, the reward
// (a fixed amount) and closed to the listeners set, on the main thread.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import java.util.Arrays;
import java.util.List;

public final class IronSource {
    /** Reward of the stand-in's placement and credits of one offerwall visit. */
    public static final int STAND_IN_REWARD = 10;

    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static RewardedVideoListener rewardedVideoListener;
    private static OfferwallListener offerwallListener;
    private static boolean rewardedVideoReady;
    private static boolean offerwallReady;
    private static int totalCredits;
    private static String userId;

    private IronSource() {}

    /**
     * Ignores the app key and marks the requested units available at once, unlike ironSource,
     * which first loads ads from its servers and reports availability later.
     */
    public static synchronized void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        List<AD_UNIT> units = adUnits.length == 0 ? Arrays.asList(AD_UNIT.values()) : Arrays.asList(adUnits);
        if (units.contains(AD_UNIT.REWARDED_VIDEO)) {
            rewardedVideoReady = true;
            MAIN.post(() -> { RewardedVideoListener l = rewardedVideoListener; if (l != null) l.onRewardedVideoAvailabilityChanged(true); });
        }
        if (units.contains(AD_UNIT.OFFERWALL)) {
            offerwallReady = true;
            MAIN.post(() -> { OfferwallListener l = offerwallListener; if (l != null) l.onOfferwallAvailable(true); });
        }
    }

    /**
     * Empty, so consent is dropped, while ironSource passes it on to its mediated networks.
     */
    public static void setConsent(boolean consent) {}

    public static void setUserId(String id) { userId = id; }

    public static void shouldTrackNetworkState(Context context, boolean track) {}

    public static void onPause(Activity activity) {}

    public static void onResume(Activity activity) {}

    public static void loadInterstitial() {}

    public static void setRewardedVideoListener(RewardedVideoListener listener) { rewardedVideoListener = listener; }

    public static void removeRewardedVideoListener() { rewardedVideoListener = null; }

    public static void removeInterstitialListener() {}

    public static void setOfferwallListener(OfferwallListener listener) { offerwallListener = listener; }

    public static void removeOfferwallListener() { offerwallListener = null; }

    public static boolean isRewardedVideoAvailable() { return rewardedVideoReady; }

    public static boolean isOfferwallAvailable() { return offerwallReady; }

    /**
     * Plays the whole ad in one main-thread task with a fixed reward, while ironSource shows a
     * real video and reports these events as it plays.
     */
    public static void showRewardedVideo() {
        MAIN.post(() -> {
            RewardedVideoListener l = rewardedVideoListener;
            if (l == null) return;
            if (!rewardedVideoReady) {
                l.onRewardedVideoAdShowFailed(new IronSourceError(509, "Show Fail - No ads to show"));
                return;
            }
            Placement placement = new Placement(0, "DefaultRewardedVideo", "Points", STAND_IN_REWARD);
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoAdStarted();
            l.onRewardedVideoAdEnded();
            l.onRewardedVideoAdRewarded(placement);
            l.onRewardedVideoAdClosed();
        });
    }

    public static void showOfferwall() {
        MAIN.post(() -> {
            OfferwallListener l = offerwallListener;
            if (l == null) return;
            if (!offerwallReady) {
                l.onOfferwallShowFailed(new IronSourceError(509, "Show Fail - Offerwall is not available"));
                return;
            }
            l.onOfferwallOpened();
            totalCredits += STAND_IN_REWARD;
            l.onOfferwallAdCredited(STAND_IN_REWARD, totalCredits, false);
            l.onOfferwallClosed();
        });
    }
}
