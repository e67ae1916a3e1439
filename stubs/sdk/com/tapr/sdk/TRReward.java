// Stand-in for the TapResearch SDK (not served by any registry): only the members this app calls.
package com.tapr.sdk;

public class TRReward {
    private final int rewardAmount;
    private final String transactionIdentifier;
    private final int payoutEvent;

    public TRReward(int rewardAmount, String transactionIdentifier, int payoutEvent) {
        this.rewardAmount = rewardAmount;
        this.transactionIdentifier = transactionIdentifier;
        this.payoutEvent = payoutEvent;
    }

    public int getRewardAmount() { return rewardAmount; }

    public String getTransactionIdentifier() { return transactionIdentifier; }

    public int getPayoutEvent() { return payoutEvent; }
}
