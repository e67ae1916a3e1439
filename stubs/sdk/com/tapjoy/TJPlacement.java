// Stand-in for the Tapjoy SDK (not served by any registry): only the members this app calls.
package com.tapjoy;

/**
 * Unlike Tapjoy, which fetches and displays real content, requestContent here succeeds whenever
 * connected, and showContent displays nothing, at once reporting show, video, dismiss and a fixed
 * reward.
 */
public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() { return name; }

    public String getGuid() { return "stand-in-" + name + "-" + System.identityHashCode(this); }

    public void setVideoListener(TJPlacementVideoListener listener) { videoListener = listener; }

    public boolean isContentAvailable() { return contentReady; }

    public boolean isContentReady() { return contentReady; }

    public void requestContent() {
        Tapjoy.MAIN.post(() -> {
            if (!Tapjoy.isConnected()) {
                if (listener != null) listener.onRequestFailure(this, new TJError(-1, "Tapjoy is not connected"));
                return;
            }
            contentReady = true;
            if (listener != null) {
                listener.onRequestSuccess(this);
                listener.onContentReady(this);
            }
        });
    }

    public void showContent() {
        if (!contentReady) return;
        contentReady = false;
        Tapjoy.MAIN.post(() -> {
            if (listener != null) listener.onContentShow(this);
            TJPlacementVideoListener v = videoListener;
            if (v != null) {
                v.onVideoStart(this);
                v.onVideoComplete(this);
            }
            if (listener != null) listener.onContentDismiss(this);
            Tapjoy.earn(Tapjoy.STAND_IN_REWARD);
        });
    }
}
