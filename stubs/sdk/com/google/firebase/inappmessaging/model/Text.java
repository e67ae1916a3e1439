// Stand-in for Firebase In-App Messaging (not served by any registry): only the members this app calls.
package com.google.firebase.inappmessaging.model;

import androidx.annotation.Nullable;

public class Text {
    private final String text;

    public Text(@Nullable String text) {
        this.text = text;
    }

    @Nullable
    public String getText() {
        return text;
    }
}
