// Stand-in for Firebase In-App Messaging (not served by any registry): only the members this app calls.
package com.google.firebase.inappmessaging.model;

import androidx.annotation.Nullable;
import java.util.Map;

public class InAppMessage {
    private final Text title;
    private final Map<String, String> data;
    private final CampaignMetadata campaignMetadata;

    public InAppMessage(@Nullable Text title, @Nullable Map<String, String> data,
                        @Nullable CampaignMetadata campaignMetadata) {
        this.title = title;
        this.data = data;
        this.campaignMetadata = campaignMetadata;
    }

    @Nullable
    public Text getTitle() {
        return title;
    }

    @Nullable
    public Map<String, String> getData() {
        return data;
    }

    @Nullable
    public CampaignMetadata getCampaignMetadata() {
        return campaignMetadata;
    }
}
