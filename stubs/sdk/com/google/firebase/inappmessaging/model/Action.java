// Stand-in for Firebase In-App Messaging (not served by any registry): only the members this app calls.
package com.google.firebase.inappmessaging.model;

import androidx.annotation.Nullable;

public class Action {
    private final String actionUrl;

    public Action(@Nullable String actionUrl) {
        this.actionUrl = actionUrl;
    }

    @Nullable
    public String getActionUrl() {
        return actionUrl;
    }
}
