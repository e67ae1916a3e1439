/*
 * Redemption request body; Moshi writes userId as "user" and rewardId as "item", so the JSON names
 * differ from the Java field names.
 */
package com.draroto.core.network.api.request;

import com.squareup.moshi.Json;

public class RedeemRequest {

    @Json(name = "user")
    private final String userId;

    @Json(name = "item")
    private final long rewardId;

    public RedeemRequest(String userId, long rewardId) {
        this.userId = userId;
        this.rewardId = rewardId;
    }

    public long getRewardId() {
        return rewardId;
    }

    public String getUserId() {
        return userId;
    }
}
