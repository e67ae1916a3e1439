// Stand-in for the TapResearch SDK (not served by any registry): only the members this app calls.
package com.tapr.sdk;

/**
 * Unlike TapResearch, showSurveyWall opens no survey screen; it at once reports opened, a fixed
 * reward, then dismissed.
 */
public class TRPlacement {
    public static final int PLACEMENT_CODE_SDK_NOT_READY = -1;

    private final String placementIdentifier;
    private final int placementCode;

    TRPlacement(String placementIdentifier, int placementCode) {
        this.placementIdentifier = placementIdentifier;
        this.placementCode = placementCode;
    }

    public String getPlacementIdentifier() { return placementIdentifier; }

    public int getPlacementCode() { return placementCode; }

    public boolean isSurveyWallAvailable() { return placementCode != PLACEMENT_CODE_SDK_NOT_READY; }

    public void showSurveyWall(SurveyListener listener) {
        if (!isSurveyWallAvailable()) return;
        TapResearch.MAIN.post(() -> {
            if (listener != null) listener.onSurveyWallOpened();
            TapResearch.getInstance().completeSurvey(this);
            if (listener != null) listener.onSurveyWallDismissed();
        });
    }
}
