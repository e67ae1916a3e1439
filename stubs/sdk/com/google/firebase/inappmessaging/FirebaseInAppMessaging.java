// Stand-in for Firebase In-App Messaging (not served by any registry): only the members this app calls.
// No campaigns are fetched or displayed here, so the registered click listeners are only kept.
package com.google.firebase.inappmessaging;

import androidx.annotation.NonNull;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();
    private final CopyOnWriteArrayList<FirebaseInAppMessagingClickListener> clickListeners =
            new CopyOnWriteArrayList<>();

    @NonNull
    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    private volatile boolean messagesSuppressed = false;

    public void setMessagesSuppressed(@NonNull Boolean suppressed) {
        messagesSuppressed = suppressed;
    }

    public void addClickListener(@NonNull FirebaseInAppMessagingClickListener listener) {
        clickListeners.addIfAbsent(listener);
    }

    public void removeClickListener(@NonNull FirebaseInAppMessagingClickListener listener) {
        clickListeners.remove(listener);
    }
}
