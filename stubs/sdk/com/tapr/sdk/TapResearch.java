// Stand-in for the TapResearch SDK (not served by any registry): only the members this app calls.
// After configure, initPlacement reports a ready placement with an available survey wall; showing
// the wall reports opened, a fixed reward and dismissed, on the main thread.
package com.tapr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TapResearch {
    /** Reward amount of one survey completed on the stand-in's wall. */
    public static final int STAND_IN_REWARD = 10;

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final TapResearch INSTANCE = new TapResearch();
    private volatile boolean configured;
    private String uniqueUserIdentifier;
    private RewardListener rewardListener;
    private int transactions;

    private TapResearch() {}

    public static void configure(String apiToken, Context context) {
        INSTANCE.configured = true;
    }

    public static TapResearch getInstance() { return INSTANCE; }

    public void setUniqueUserIdentifier(String id) { uniqueUserIdentifier = id; }

    public void setRewardListener(RewardListener listener) { rewardListener = listener; }

    public void setActionBarColor(int color) {}

    public void setActionBarTextColor(int color) {}

    public void initPlacement(String placementIdentifier, PlacementListener listener) {
        MAIN.post(() -> listener.onPlacementReady(new TRPlacement(placementIdentifier,
                !configured ? TRPlacement.PLACEMENT_CODE_SDK_NOT_READY : 0)));
    }

    void completeSurvey(TRPlacement placement) {
        RewardListener l = rewardListener;
        if (l != null) {
            l.onDidReceiveReward(new TRReward(STAND_IN_REWARD, "stand-in-" + placement.getPlacementIdentifier() + "-" + (++transactions), 3));
        }
    }
}
