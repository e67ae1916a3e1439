// Stand-in for the Pollfish SDK 6.x (not served by any registry): only the members this app calls.
package com.pollfish.callback;

public class SurveyInfo {
    private final Integer rewardValue;

    public SurveyInfo(Integer rewardValue) { this.rewardValue = rewardValue; }

    public Integer getRewardValue() { return rewardValue; }
}
