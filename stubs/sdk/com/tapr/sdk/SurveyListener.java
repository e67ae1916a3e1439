// Stand-in for the TapResearch SDK (not served by any registry): only the members this app calls.
package com.tapr.sdk;

public interface SurveyListener {
    void onSurveyWallOpened();
    void onSurveyWallDismissed();
}
