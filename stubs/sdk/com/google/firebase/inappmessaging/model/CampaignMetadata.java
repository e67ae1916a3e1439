// Stand-in for Firebase In-App Messaging (not served by any registry): only the members this app calls.
package com.google.firebase.inappmessaging.model;

import androidx.annotation.NonNull;

public class CampaignMetadata {
    private final String campaignId;
    private final String campaignName;

    public CampaignMetadata(@NonNull String campaignId, @NonNull String campaignName) {
        this.campaignId = campaignId;
        this.campaignName = campaignName;
    }

    @NonNull
    public String getCampaignId() {
        return campaignId;
    }

    @NonNull
    public String getCampaignName() {
        return campaignName;
    }
}
