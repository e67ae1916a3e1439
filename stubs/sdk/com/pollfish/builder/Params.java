// Stand-in for the Pollfish SDK 6.x (not served by any registry): only the members this app calls.
package com.pollfish.builder;

import com.pollfish.callback.PollfishClosedListener;
import com.pollfish.callback.PollfishOpenedListener;
import com.pollfish.callback.PollfishSurveyCompletedListener;
import com.pollfish.callback.PollfishSurveyNotAvailableListener;
import com.pollfish.callback.PollfishUserNotEligibleListener;

/**
 * Pollfish.show in this stub reads only the opened, closed, completed and not-available listeners;
 * the key, modes, request UUID and not-eligible listener change nothing, unlike Pollfish, which
 * sends them with its request.
 */
public class Params {
    public final String apiKey;
    public final boolean releaseMode;
    public final boolean rewardMode;
    public final boolean offerwallMode;
    public final String requestUUID;
    public final PollfishOpenedListener openedListener;
    public final PollfishClosedListener closedListener;
    public final PollfishSurveyCompletedListener surveyCompletedListener;
    public final PollfishSurveyNotAvailableListener surveyNotAvailableListener;
    public final PollfishUserNotEligibleListener userNotEligibleListener;

    private Params(Builder b) {
        apiKey = b.apiKey;
        releaseMode = b.releaseMode;
        rewardMode = b.rewardMode;
        offerwallMode = b.offerwallMode;
        requestUUID = b.requestUUID;
        openedListener = b.openedListener;
        closedListener = b.closedListener;
        surveyCompletedListener = b.surveyCompletedListener;
        surveyNotAvailableListener = b.surveyNotAvailableListener;
        userNotEligibleListener = b.userNotEligibleListener;
    }

    public static class Builder {
        private final String apiKey;
        /**
         * Defaults to true, whereas Pollfish's builder defaults to false (developer mode).
         */
        private boolean releaseMode = true;
        private boolean rewardMode;
        private boolean offerwallMode;
        private String requestUUID;
        private PollfishOpenedListener openedListener;
        private PollfishClosedListener closedListener;
        private PollfishSurveyCompletedListener surveyCompletedListener;
        private PollfishSurveyNotAvailableListener surveyNotAvailableListener;
        private PollfishUserNotEligibleListener userNotEligibleListener;

        public Builder(String apiKey) { this.apiKey = apiKey; }

        public Builder releaseMode(boolean value) { releaseMode = value; return this; }

        public Builder rewardMode(boolean value) { rewardMode = value; return this; }

        public Builder offerwallMode(boolean value) { offerwallMode = value; return this; }

        public Builder requestUUID(String value) { requestUUID = value; return this; }

        public Builder pollfishOpenedListener(PollfishOpenedListener l) { openedListener = l; return this; }

        public Builder pollfishClosedListener(PollfishClosedListener l) { closedListener = l; return this; }

        public Builder pollfishSurveyCompletedListener(PollfishSurveyCompletedListener l) { surveyCompletedListener = l; return this; }

        public Builder pollfishSurveyNotAvailableListener(PollfishSurveyNotAvailableListener l) { surveyNotAvailableListener = l; return this; }

        public Builder pollfishUserNotEligibleListener(PollfishUserNotEligibleListener l) { userNotEligibleListener = l; return this; }

        public Params build() { return new Params(this); }
    }
}
